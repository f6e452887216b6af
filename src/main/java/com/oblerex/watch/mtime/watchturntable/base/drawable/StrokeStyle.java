package com.oblerex.watch.mtime.watchturntable.base.drawable;

/**
 * Width in pixels and colour of a drawable's border.
 */
class StrokeStyle {
    private final int width;
    private final int color;

    StrokeStyle(int width, int color) {
        this.width = width;
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
