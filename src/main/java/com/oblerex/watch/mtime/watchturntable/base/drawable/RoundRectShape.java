/*
 * A rectangle shape carrying a radius; DrawableCreator reads only the shape type, so corners come
 * from create(radius).
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.GradientDrawable;

class RoundRectShape extends Shape {

    private int radius;

    public RoundRectShape(int radius) {
        super(GradientDrawable.RECTANGLE);
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

}
