/*
 * Holds a start and end color plus an orientation and turns them into a new GradientDrawable on
 * each createDrawable call; the one-color constructor gives a flat fill.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

class ColorGradient {

    protected GradientDrawable.Orientation orientation =
            GradientDrawable.Orientation.TOP_BOTTOM;

    protected
    @ColorInt
    int startColor;
    protected
    @ColorInt
    int endColor;

    public ColorGradient(@ColorInt int color) {
        this.startColor = color;
        this.endColor = color;
    }

    public ColorGradient(@ColorInt int startColor,
                         @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Only affects drawables created after the call; the default is top to bottom.
     */
    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable createDrawable() {
        return new GradientDrawable(orientation, new int[]{startColor, endColor});
    }

}
