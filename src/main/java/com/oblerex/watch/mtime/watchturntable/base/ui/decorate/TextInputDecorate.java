/*
 * Sets a drawable as the background of a TextInputEditText to serve as its underline. A null for
 * either argument throws IllegalArgumentException instead of clearing the background.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.decorate;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;

public class TextInputDecorate {

    public static void setUnderLine(TextInputEditText textInputEditText, Drawable drawable) {
        if (textInputEditText == null) {
            throw new IllegalArgumentException("TextInputEditText is null");
        }
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable is null");
        }
        textInputEditText.setBackground(drawable);
    }
}
