/*
 * Blends two ARGB colors by a fraction, working on each channel separately.
 */
package com.oblerex.watch.mtime.watchturntable.utils;

import android.graphics.Color;

public class ColorUtil {

    public static int computeGradientColor(int startColor, int endColor, float transition) {
        // The fraction is clamped to 0..1, so out-of-range input returns one of the end colors.
        if (transition < 0.0f) {
            transition = 0.0f;
        }
        if (transition > 1.0f) {
            transition = 1.0f;
        }
        int startA = Color.alpha(startColor);
        int endA = Color.alpha(endColor);
        int startR = Color.red(startColor);
        int endR = Color.red(endColor);
        int startG = Color.green(startColor);
        int endG = Color.green(endColor);
        int startB = Color.blue(startColor);
        int endB = Color.blue(endColor);
        int diffA = endA - startA;
        int diffR = endR - startR;
        int diffG = endG - startG;
        int diffB = endB - startB;
        // Example: from 0xFF000000 to 0xFFFFFFFF at 0.5, red is 0 + 255 * 0.5 = 127.5, which
        // rounds to 128. Alpha stays 255, so the result is 0xFF808080.
        int currentA = Math.round(startA + diffA * transition);
        int currentR = Math.round(startR + diffR * transition);
        int currentG = Math.round(startG + diffG * transition);
        int currentB = Math.round(startB + diffB * transition);
        return Color.argb(currentA, currentR, currentG, currentB);
    }
}
