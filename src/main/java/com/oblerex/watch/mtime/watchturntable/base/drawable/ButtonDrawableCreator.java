/*
 * Builds a three-state button background: the with setters fill fields, and create turns them into
 * one StateListDrawable whose normal, pressed and disabled entries are each a new GradientDrawable
 * from DrawableCreator. All three states share the same rounded rectangle shape and stroke, and
 * only their fill differs. The normal fill is a gradient from mainColor to endColor, the pressed
 * fill is pressedColor, and the disabled fill is mainColor drawn at reduced alpha.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

/**
 * Rectangle border colors can be easily set.
 * And if color(as main color) is set, default end color equal main color.
 * <p>
 * Button drawable:
 * <p>
 * state:
 * 1. normal state
 * 2. pressed state
 * 3. disabled state
 */
public class ButtonDrawableCreator {

    private int mainColor;
    private int endColor;
    private int pressedColor;
    private int disableColor;
    private int strokeWidth;
    private int strokeColor;
    private int roundRadius;

    public ButtonDrawableCreator withMainColor(@ColorInt int mainColor) {
        this.mainColor = mainColor;
        // Resets endColor too, so withEndColor must come after this call or its value is
        // overwritten.
        this.endColor = mainColor;
        return this;
    }

    public ButtonDrawableCreator withEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        return this;
    }

    public ButtonDrawableCreator withPressedColor(@ColorInt int pressedColor) {
        this.pressedColor = pressedColor;
        return this;
    }

    public ButtonDrawableCreator withDisableColor(@ColorInt int disableColor) {
        this.disableColor = disableColor;
        return this;
    }

    public ButtonDrawableCreator withStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ButtonDrawableCreator withStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * The value reaches GradientDrawable.setCornerRadius unchanged, which takes pixels.
     */
    public ButtonDrawableCreator withRoundRadius(int radiusDP) {
        this.roundRadius = radiusDP;
        return this;
    }

    public StateListDrawable create() {
        StrokeStyle stroke;
        RoundRectShape shape = new RoundRectShape(roundRadius);
        ColorGradient mainColor = new ColorGradient(this.mainColor, this.endColor);

        // Both values must be non-zero to get a border; a width with a color of 0, or a color with
        // width 0, draws none.
        if (strokeWidth != 0 && strokeColor != 0) {
            stroke = new StrokeStyle(strokeWidth, strokeColor);
        } else {
            stroke = null;
        }

        DrawableCreator defaultState = new DrawableCreator(shape, mainColor, stroke);
        DrawableCreator pressedState = new DrawableCreator(shape, new ColorGradient(pressedColor), stroke);
        DrawableCreator disableState = new DrawableCreator(shape, new ColorGradient(this.mainColor), stroke);

        return buildStateList(defaultState, pressedState, disableState);
    }

    private StateListDrawable buildStateList(DrawableCreator normal,
                                             DrawableCreator pressed,
                                             DrawableCreator disable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The three state sets exclude each other (enabled and not pressed, enabled and pressed,
        // not enabled), so each view state matches exactly one entry.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled},
                normal.create(roundRadius));
        GradientDrawable pressedDrawable = pressed.create(roundRadius);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        GradientDrawable disableDrawable = disable.create(roundRadius);
        // Alpha 60 out of 255 dims only this instance, since each create call builds a new
        // GradientDrawable.
        disableDrawable.setAlpha(60);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        return stateListDrawable;
    }

}
