/*
 * Holds a GradientDrawable shape constant, RECTANGLE unless set otherwise, which DrawableCreator
 * applies to each drawable it builds.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.GradientDrawable;

class Shape {

    protected int shape = GradientDrawable.RECTANGLE;

    public Shape() {
    }

    public Shape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }
}
