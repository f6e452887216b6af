/*
 * Builds rounded-rectangle backgrounds for containers and buttons through the DrawableMaster
 * builder. Container backgrounds take their colors from app color resources. The button factories
 * read the main color of ThemeRepository's sub theme at call time, so a sub theme set through
 * setCurrentSubTheme affects only drawables created afterwards. Corner radii are fixed literals,
 * except in the big containers, whose radius comes from a dimension resource.
 */
package com.oblerex.watch.mtime.watchturntable.base.theme;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.drawable.DrawableMaster;

/**
 * 根据Theme的颜色，生成Theme其它UI元素的Drawable
 */
public class ThemeDrawable {

    /**
     * Border width that only the big-container builders pass in; DEFAULT_STROKE_WIDTH, used by the
     * tiny container and the buttons, has the same value.
     */
    private static final int DEFAULT_BORDER_WIDTH = 1;

    private static final int DEFAULT_STROKE_WIDTH = 1;

    /**
     * 小容器的Replacement
     */
    public static Drawable createTinyContainer(Resources resources) {
        ThemeRepository.getInstance().getSubTheme();
        return DrawableMaster.newInstance()
                .withSolidColor(Color.TRANSPARENT)
                .withStrokeColor(resources.getColor(R.color.gray))
                .withStrokeWidth(DEFAULT_STROKE_WIDTH)
                .withRoundRadius(4)
                .withShape(GradientDrawable.RECTANGLE)
                .createBtn();
    }

    /**
     * 大容器的Replacement
     */
    public static Drawable createBigContainer(Resources resources) {
        ThemeRepository.getInstance().getSubTheme();
        return DrawableMaster.newInstance()
                .withSolidColor(Color.TRANSPARENT)
                .withStrokeColor(resources.getColor(R.color.gray_stroke_light))
                .withStrokeWidth(DEFAULT_BORDER_WIDTH)
                .withRoundRadius(resources.getDimensionPixelOffset(R.dimen.round_radius_big))
                .withShape(GradientDrawable.RECTANGLE)
                .createSimple();
    }

    public static Drawable createWitheBigContainer(Resources resources) {
        ThemeRepository.getInstance().getSubTheme();
        return DrawableMaster.newInstance()
                .withSolidColor(Color.WHITE)
                .withStrokeColor(resources.getColor(R.color.white))
                .withStrokeWidth(DEFAULT_BORDER_WIDTH)
                .withRoundRadius(resources.getDimensionPixelOffset(R.dimen.round_radius_big))
                .withShape(GradientDrawable.RECTANGLE)
                .createSimple();
    }

    /**
     * 小按钮的Replacement
     */
    public static Drawable createTinyBtn(Resources resources) {
        // Fill and stroke both use the sub theme's main color, which is mainThemeBlue when no sub
        // theme was set. The pressed color comes from the gray_dark resource instead.
        AppTheme curTheme = ThemeRepository.getInstance().getSubTheme();
        return DrawableMaster.newInstance()
                .withSolidColor(curTheme.getMainColor())
                .withPressedColor(resources.getColor(R.color.gray_dark))
                .withStrokeColor(curTheme.getMainColor())
                .withStrokeWidth(DEFAULT_STROKE_WIDTH)
                .withRoundRadius(8)
                .withShape(GradientDrawable.RECTANGLE)
                .createSimple();
    }

    /**
     * 小按钮的Replacement
     */
    public static Drawable createTinyWhiteBtn(Resources resources) {
        AppTheme curTheme = ThemeRepository.getInstance().getSubTheme();
        // The fill is transparent, so only the outline carries the sub theme's main color.
        return DrawableMaster.newInstance()
                .withSolidColor(Color.TRANSPARENT)
                .withStrokeColor(curTheme.getMainColor())
                .withStrokeWidth(DEFAULT_STROKE_WIDTH)
                .withRoundRadius(8)
                .withShape(GradientDrawable.RECTANGLE)
                .createBtn();
    }

    /**
     * 大按钮的Replacement
     */
    public static Drawable createBigBtn(Resources resources) {
        AppTheme curTheme = ThemeRepository.getInstance().getSubTheme();
        // Uses the same fill and stroke colors as createTinyBtn, but has no pressed color and is
        // finished with createBtn instead of createSimple.
        return DrawableMaster.newInstance()
                .withSolidColor(curTheme.getMainColor())
                .withStrokeColor(curTheme.getMainColor())
                .withStrokeWidth(DEFAULT_STROKE_WIDTH)
                .withRoundRadius(8)
                .withShape(GradientDrawable.RECTANGLE)
                .createBtn();
    }
}
