package com.cydanix.zilib.util.common;

public class DateUtils {

    /**
     * @param inSeconds true for the Unix time in seconds, false in milliseconds
     */
    public static String getThisDateOfUnix(boolean inSeconds) {
        long now = System.currentTimeMillis();
        return String.valueOf(inSeconds ? now / 1000 : now);
    }
}
