/*
 * Collects colours, stroke, corner radius and shape through chained with calls, then turns them
 * into a drawable. Every field starts at zero except shape, which starts as a rectangle. Either
 * create method can be called more than once, and each call builds new drawables from the current
 * fields.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

/**
 * Builder of the theme's drawables: createBtn gives the pressed/disabled state list of
 * ButtonDrawableCreator, createSimple one shape with the pressed colour shown while pressed.
 */
public class DrawableMaster {
    private int solidColor;
    private int pressedColor;
    private int strokeColor;
    private int strokeWidth;
    private int roundRadius;
    private int shape = GradientDrawable.RECTANGLE;

    public static DrawableMaster newInstance() {
        return new DrawableMaster();
    }

    public DrawableMaster withSolidColor(@ColorInt int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public DrawableMaster withPressedColor(@ColorInt int pressedColor) {
        this.pressedColor = pressedColor;
        return this;
    }

    public DrawableMaster withStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawableMaster withStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public DrawableMaster withRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        return this;
    }

    public DrawableMaster withShape(int shape) {
        this.shape = shape;
        return this;
    }

    public Drawable createBtn() {
        // A pressed colour of 0, which is also fully transparent, counts as unset, so the pressed
        // state falls back to the solid colour.
        return new ButtonDrawableCreator()
                .withMainColor(solidColor)
                .withPressedColor(pressedColor == 0 ? solidColor : pressedColor)
                .withStrokeColor(strokeColor)
                .withStrokeWidth(strokeWidth)
                .withRoundRadius(roundRadius)
                .create();
    }

    public Drawable createSimple() {
        // A border is drawn only when both width and colour are non-zero; width 2 with colour 0
        // draws none.
        StrokeStyle stroke = strokeWidth != 0 && strokeColor != 0 ? new StrokeStyle(strokeWidth, strokeColor) : null;
        GradientDrawable normal = new DrawableCreator(new Shape(shape), new ColorGradient(solidColor), stroke).create(roundRadius);
        // Without a pressed colour, a single GradientDrawable is returned and no state list is
        // built.
        if (pressedColor == 0) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must be added before the empty-state default: a StateListDrawable uses
        // the first matching entry, and the empty set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed},
                new DrawableCreator(new Shape(shape), new ColorGradient(pressedColor), stroke).create(roundRadius));
        states.addState(new int[]{}, normal);
        return states;
    }
}
