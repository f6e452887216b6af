/*
 * Holds one theme's colors as plain int ARGB values, with setters that return the theme so a
 * single chained call can fill every field, as ThemeFactory does. ThemeRepository keeps two
 * instances, a main and a sub theme, and ThemeDrawable reads the sub theme's main color when it
 * builds buttons. Any color that is never set stays at the int default of 0.
 */
package com.oblerex.watch.mtime.watchturntable.base.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 用于定义App的主题，统一App的颜色（包括View颜色，背景渐变颜色等）
 */
public class AppTheme {

    /**
     * Parsed once when the class loads; ThemeFactory copies both constants into every theme it
     * builds.
     */
    public static final int COLOR_DELETE = Color.parseColor("#FF5959");
    public static final int COLOR_WARN   = Color.parseColor("#FF9D9D");

    private int statusBarColor;
    /**
     * toolbar背景颜色
     */
    private int toolbarBGColor;
    private int textColor;
    private int mainColor;
    private int endColor;
    private int loadingViewColor = 0;
    private int deleteColor;
    private int warnColor;

    public int getTextColor() {
        return textColor;
    }

    public AppTheme setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Builds a fresh gradient on every call, running from mainColor at the top to endColor at the
     * bottom. For the white preset both colors are white, so the result is a flat fill. Because
     * each call returns a new drawable, views that use it never share one gradient object.
     */
    public Drawable getContentBGDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { mainColor, endColor });
    }

    public int getToolbarBGColor() {
        return toolbarBGColor;
    }

    public AppTheme setToolbarBGColor(int toolbarBGColor) {
        this.toolbarBGColor = toolbarBGColor;
        return this;
    }

    public int getLoadingViewColor() {
        return loadingViewColor;
    }

    public AppTheme setLoadingViewColor(int loadingViewColor) {
        this.loadingViewColor = loadingViewColor;
        return this;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public AppTheme setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public int getMainColor() {
        return mainColor;
    }

    public AppTheme setMainColor(int mainColor) {
        this.mainColor = mainColor;
        return this;
    }

    public int getEndColor() {
        return endColor;
    }

    public AppTheme setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public int getDeleteColor() {
        return deleteColor;
    }

    public AppTheme setDeleteColor(int deleteColor) {
        this.deleteColor = deleteColor;
        return this;
    }

    public int getWarnColor() {
        return warnColor;
    }

    public AppTheme setWarnColor(int warnColor) {
        this.warnColor = warnColor;
        return this;
    }
}
