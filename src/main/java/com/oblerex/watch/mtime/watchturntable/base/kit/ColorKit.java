/*
 * Converts between packed 24-bit RGB ints and 32-bit ARGB ints with shifts and masks; each method
 * copies the red, green and blue bytes and differs only in the alpha byte it writes.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

/**
 * Android颜色通道转换
 * <p>
 * ARGB = 32bit = 8bit + 8bit + 8bit + 8bit
 * RGB  = 24bit =          8bit + 8bit + 8bit
 */
public class ColorKit {
    /**
     * Alpha is forced to 0xFF and the low 24 bits are kept, so 0x123456 becomes 0xFF123456 and any
     * alpha already in the input is replaced.
     */
    public static int convert_RGB_to_ARGB(int color) {
        return (
                (0xFF << 24)
        ) | (
                ((color >> 0) & 0xFF) |
                        (((color >> 8) & 0xFF) << 8) |
                        (((color >> 16) & 0xFF) << 16)
        );
    }

    /**
     * Only the low 24 bits survive and alpha becomes zero, e.g. 0x80123456 gives 0x00123456;
     * convert_ARGB_to_RGB below computes the same value.
     */
    public static int convert_RGB_to_A0RGB(int color) {
        return (
                0
                        | (((color >> 16) & 0XFF) << 16)
                        | (((color >> 8) & 0XFF) << 8)
                        | ((color >> 0) & 0XFF)
        );
    }

    public static int convert_ARGB_to_RGB(int color) {
        return (
                0
                        | (((color >> 16) & 0XFF) << 16)
                        | (((color >> 8) & 0XFF) << 8)
                        | ((color >> 0) & 0XFF)
        );
    }
}
