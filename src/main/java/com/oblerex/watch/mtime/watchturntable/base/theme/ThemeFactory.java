/*
 * Creates AppTheme instances. Five presets read their colors through the ZiApp singleton's
 * Resources, and createTheme builds a theme from three caller-supplied colors. Each preset fills
 * all eight color fields in one setter chain and takes the delete and warn colors from AppTheme's
 * shared constants. Every call allocates a new AppTheme, so changing a returned theme affects no
 * other theme. ThemeRepository uses createWhite and createBlue as its lazy defaults. The presets
 * need the ZiApp instance to exist; createTheme does not.
 */
package com.oblerex.watch.mtime.watchturntable.base.theme;

import android.content.res.Resources;
import android.graphics.Color;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

/**
 * App的主题生成
 */
public class ThemeFactory {

    /**
     * 普通白色主题
     */
    public static AppTheme createWhite() {
        AppTheme theme = new AppTheme();
        Resources resources = ZiApp.getInstance().getResources();

        // White preset: text_gray_dark text on a white toolbar and a white-to-white background, so
        // getContentBGDrawable renders flat. Only the status bar differs, taking
        // transparentGrayHalf.
        theme.setTextColor(resources.getColor(R.color.text_gray_dark))
                .setStatusBarColor(resources.getColor(R.color.transparentGrayHalf))
                .setLoadingViewColor(resources.getColor(R.color.white))
                .setToolbarBGColor(resources.getColor(R.color.white))
                .setMainColor(resources.getColor(R.color.white))
                .setEndColor(resources.getColor(R.color.white))
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);
        return theme;
    }

    /**
     * 粉色主题
     */
    public static AppTheme createPink() {
        AppTheme theme = new AppTheme();
        Resources resources = ZiApp.getInstance().getResources();

        // The gradient presets pair white text with a transparent toolbar. They set the status bar
        // to the gradient's top color, here pinkGradientStart, so the status bar matches where the
        // background begins.
        theme.setTextColor(resources.getColor(R.color.white))
                .setStatusBarColor(resources.getColor(R.color.pinkGradientStart))
                .setLoadingViewColor(resources.getColor(R.color.white))
                .setToolbarBGColor(resources.getColor(android.R.color.transparent))
                .setMainColor(resources.getColor(R.color.pinkGradientStart))
                .setEndColor(resources.getColor(R.color.pinkGradientEnd))
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);
        return theme;
    }

    /**
     * 蒂芙尼绿主题
     */
    public static AppTheme createTiffany() {
        AppTheme theme = new AppTheme();
        Resources resources = ZiApp.getInstance().getResources();

        // Same arrangement as the pink preset, using the tiffany start and end colors.
        theme.setTextColor(resources.getColor(R.color.white))
                .setStatusBarColor(resources.getColor(R.color.tiffanyGradientStart))
                .setLoadingViewColor(resources.getColor(R.color.white))
                .setToolbarBGColor(resources.getColor(android.R.color.transparent))
                .setMainColor(resources.getColor(R.color.tiffanyGradientStart))
                .setEndColor(resources.getColor(R.color.tiffanyGradientEnd))
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);
        return theme;
    }

    /**
     * 紫色主题
     */
    public static AppTheme createPurple() {
        AppTheme theme = new AppTheme();
        Resources resources = ZiApp.getInstance().getResources();

        // Same arrangement as the pink preset, using the purple start and end colors.
        theme.setTextColor(resources.getColor(R.color.white))
                .setStatusBarColor(resources.getColor(R.color.purpleGradientStart))
                .setLoadingViewColor(resources.getColor(R.color.white))
                .setToolbarBGColor(resources.getColor(android.R.color.transparent))
                .setMainColor(resources.getColor(R.color.purpleGradientStart))
                .setEndColor(resources.getColor(R.color.purpleGradientEnd))
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);
        return theme;
    }

    public static AppTheme createBlue() {
        AppTheme theme = new AppTheme();
        Resources resources = ZiApp.getInstance().getResources();

        // Main and end colors are both mainThemeBlue, so the content gradient is one flat color.
        // ThemeRepository falls back to this preset for its sub theme.
        theme.setTextColor(resources.getColor(R.color.white))
                .setStatusBarColor(resources.getColor(R.color.mainThemeBlue))
                .setLoadingViewColor(resources.getColor(R.color.white))
                .setToolbarBGColor(resources.getColor(android.R.color.transparent))
                .setMainColor(resources.getColor(R.color.mainThemeBlue))
                .setEndColor(resources.getColor(R.color.mainThemeBlue))
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);
        return theme;
    }

    /**
     * Takes raw ARGB ints rather than resource ids. textColor also colors the loading view,
     * mainColor also colors the status bar, and the toolbar stays transparent. For example,
     * createTheme(Color.WHITE, Color.BLACK, Color.GRAY) gives white text on a black-to-gray
     * gradient.
     */
    public static AppTheme createTheme(int textColor, int mainColor, int endColor) {
        AppTheme theme = new AppTheme();
        theme.setLoadingViewColor(textColor)
                .setTextColor(textColor)
                .setMainColor(mainColor)
                .setEndColor(endColor)
                .setStatusBarColor(mainColor)
                .setToolbarBGColor(Color.TRANSPARENT)
                .setMainColor(mainColor)
                .setEndColor(endColor)
                .setDeleteColor(AppTheme.COLOR_DELETE)
                .setWarnColor(AppTheme.COLOR_WARN);

        return theme;
    }
}
