/*
 * Combines a Shape, a ColorGradient and an optional stroke into a GradientDrawable; create(radius)
 * adds corner rounding on top of create.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DrawableCreator {

    private Shape shape;
    private ColorGradient gradient;
    private StrokeStyle stroke;

    public DrawableCreator(@NonNull Shape shape,
                           @NonNull ColorGradient gradient,
                           @Nullable StrokeStyle stroke) {
        this.shape = shape;
        this.gradient = gradient;
        this.stroke = stroke;
    }

    /**
     * Each call starts from a new drawable from the gradient, so repeated calls return independent
     * instances; a null stroke leaves the border off.
     */
    public GradientDrawable create() {
        GradientDrawable background = gradient.createDrawable();
        background.setShape(shape.getShape());
        if (null != stroke) {
            background.setStroke(stroke.getWidth(), stroke.getColor());
        }
        return background;
    }

    public GradientDrawable create(int radius) {
        GradientDrawable drawable = create();
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
