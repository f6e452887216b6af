/*
 * Static helpers that set text and background colours on views, skipping null views, and compute
 * the inverse of a hex colour string. reverse is a pure function, while the two setters only
 * forward the colour to the view.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class ColorHelper {

    public static void setTextViewColor(final TextView textView, final int color){
        if (textView == null) return;

        textView.setTextColor(color);
    }

    public static void setBackgoundColor(final View view, final int color){
        if (view == null) return;

        view.setBackgroundColor(color);
    }

    /**
     * Inverts each channel as 255 minus its hex value. For example, "#FF0000" gives red 0, green
     * 255 and blue 255, fully opaque, and "#FF000000" also flips alpha, giving transparent white.
     */
    public static int reverse(String colorStr) {
        // Null input, or any length other than 7 or 9, yields black. The leading character is
        // never checked, and non-hex digits make parseInt throw.
        if (colorStr == null || (colorStr.length() != 7 && colorStr.length() != 9)) {
            return Color.BLACK;
        }

        int alpha = 255;
        int red;
        int green;
        int blue;
        if (colorStr.length() == 9) {
            alpha = 255 - Integer.parseInt(colorStr.substring(1, 3), 16);
            red = 255 - Integer.parseInt(colorStr.substring(3, 5), 16);
            green = 255 - Integer.parseInt(colorStr.substring(5, 7), 16);
            blue = 255 - Integer.parseInt(colorStr.substring(7, 9), 16);
        } else {
            red = 255 - Integer.parseInt(colorStr.substring(1, 3), 16);
            green = 255 - Integer.parseInt(colorStr.substring(3, 5), 16);
            blue = 255 - Integer.parseInt(colorStr.substring(5, 7), 16);
        }
        return Color.argb(alpha, red, green, blue);
    }
}
