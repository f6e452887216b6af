/*
 * Helpers that format numbers as text. lowHigh writes an int as hex, high byte first, with each
 * part padded to at least two digits. formatLongToTimeStr splits a count of seconds into days,
 * hours, minutes and seconds. It prints the hours, minutes and seconds with Chinese unit labels,
 * each padded to two digits by paddingZero.
 */
package com.oblerex.watch.mtime.watchturntable.utils;

public class NumUtils {

    public static  String lowHigh(int i) {
        // For values up to 0xFFFF the loop below is skipped. For example, 0x1234 gives "12" and
        // "34", so the result is "1234", and 5 gives "0" and "5", padded to "0005".
        int highValue = i >> 8;
        String highInt = Integer.toHexString(highValue);
        String lowInt = Integer.toHexString(i & 0xFF);
        String result = "";
        if (highInt.length() > 2) {
            for (int a = 1; ; a++) {
                if (a > 1) {
                    highValue = highValue >> 8;
                }
                String tempHighInt = Integer.toHexString(highValue >> 8);
                String tempLowInt = Integer.toHexString(highValue & 0xFF);
                lowInt += tempLowInt;
                highInt = tempHighInt;
                if (tempHighInt.length() <= 2) {
                    break;
                }
            }
        }
        result += (highInt.length() < 2 ? "0" + highInt : highInt);
        result += (lowInt.length() < 2 ? "0" + lowInt : lowInt);
        return result;
    }

    /**
     * A null argument throws a NullPointerException when it is unboxed.
     */
    public static String formatLongToTimeStr(Long time) {


        // Whole days are taken out of the hours and never printed. For example, 90061 gives 1 day,
        // 1 hour, 1 minute and 1 second, which prints as 01小时01分01秒.
        long day = time/ (24 * 60 * 60);
        long hour = (time/ (60 * 60) - day * 24);
        long min =  ((time/60) - day * 24 * 60 - hour * 60);
        long second = (time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);


        // 如果结果是1位数加0
        return paddingZero(hour) + "小时" + paddingZero(min) + "分" + paddingZero(second) + "秒";

    }

    /**
     * Only a one-character result gets a leading zero: 7 becomes "07", while 123 and -5 stay as
     * they are.
     */
    private static String paddingZero(long num) {
        String bef = "0";
        String aft = "";
        String result = String.valueOf(num);

        if(String.valueOf(num).length() < 2) {
            aft = bef + String.valueOf(num);
            result = aft;
        } else {
            result = String.valueOf(num);
        }
        return result;
    }
}
