/*
 * Holds the hex text frames for the winder and turns one into the bytes to write: fixed frames are
 * constants, turns builds one around a number.
 */
package com.oblerex.watch.mtime.watchturntable.ble;

import com.oblerex.watch.mtime.watchturntable.utils.NumUtils;

/**
 * The frames the winder understands: FF, command, three parameter bytes, EE.
 */
public final class WinderCommand {
    public static final String CLOCKWISE = "FF01020000EE";
    public static final String ANTICLOCKWISE = "FF01010000EE";
    public static final String ALTERNATE = "FF01030000EE";
    public static final String START = "FF01040000EE";
    public static final String STOP = "FF01050000EE";

    private WinderCommand() {
    }

    /**
     * Turns per day, high byte first.
     */
    public static String turns(int turnsPerDay) {
        return "FF02" + NumUtils.lowHigh(turnsPerDay) + "00EE";
    }

    public static byte[] toBytes(String frame) {
        // Each two hex digits make a byte, so "FF01020000EE" gives 6 bytes and "FF" gives -1; an
        // odd last digit is dropped.
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
