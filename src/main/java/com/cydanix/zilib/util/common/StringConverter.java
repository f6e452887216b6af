/*
 * Collects static helpers, grouped in nested classes, that turn timestamps, durations, prices,
 * large counts and numeric strings into display text and back. DATE formats epoch milliseconds
 * with fixed patterns, and parses text in either a dashed or a Chinese pattern (chosen per string
 * by getFormatStr) into hours, seconds, days, milliseconds or a relative "ago" phrase. PRICE puts
 * a currency marker before a number rendered by STR. STR's parsers turn empty or unparseable text
 * into 0, and its formatters fall back to placeholder text. DigitalUnit scales a count by a base
 * such as 1000 into unit-suffixed text, and Comparator does a case-insensitive substring test.
 * Every method is static, and each call builds its own formatter, so only constants are shared.
 */
package com.cydanix.zilib.util.common;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class StringConverter {
    private final static String TAG = "StringConverter";




    /**
     * Runs two sample calls. The first compares a Chinese-pattern string with a dashed-pattern
     * one, so each side gets its own parser from getFormatStr. The null passed to getPassedTime
     * fails inside the parse and lands in its catch, so the printed line is empty.
     */
    public static void main(String[] args) {

        int passedSecconds = DATE.getPassedSecconds("2018年08月31日 11:05:02", "2018-08-31 11:05:05");

        String passedTime = DATE.getPassedTime((String)null);

        System.out.println(passedTime);
    }

    /**
     *
     * Describe: This is user function set which contain the static method used to
     * against the Date,Time,Second-Format-Convert
     */
    public static final class DATE {

        /**
         * Each constant builds on the previous one, so ONE_WEEK_MILLI_SECONDS is 7 × 24 × 60 × 60
         * × 1000 = 604,800,000. getPassedTime uses them as bucket thresholds.
         */
        public static final long ONE_MINUTE_MILLI_SECONDS = 1000L * 60;
        public static final long ONE_HOUR_MILLI_SECONDS = (ONE_MINUTE_MILLI_SECONDS * 60);
        public static final long ONE_DAY_MILLI_SECONDS = ONE_HOUR_MILLI_SECONDS * 24;
        public static final long ONE_WEEK_MILLI_SECONDS = ONE_DAY_MILLI_SECONDS * 7;

        /*Date-Format:*/
        public static String getDateWithYMDHMS(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        }
        public static String getDateWithYMDHMS_CHN(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        }

        public static String getDateWithYMD(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(date);
        }
        public static String getDateWithYMD_CHN(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(date);
        }

        public static String getDateWithDHMS(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        }

        public static String getDateWithDHMS_InCHN(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        }

        /*Convert-Method:*/

        public static int getPassedHours(String time) {
            // Text rejected by SuperChecker.checkEmptyOrNull yields Integer.MAX_VALUE, while text
            // that fails to parse yields 0, so callers cannot read 0 as "just now".
            if (SuperChecker.checkEmptyOrNull(time))
                return Integer.MAX_VALUE;
            SimpleDateFormat simpleDateFormat = getFormatStr(time);
            long passedHours;
            try {
                Date date = simpleDateFormat.parse(time);
                // Long division truncates toward zero, so a time 90 minutes ago gives 1, and a
                // future time gives a negative count.
                passedHours = (System.currentTimeMillis() - date.getTime()) / ONE_HOUR_MILLI_SECONDS;
            } catch (ParseException e) {
                Log.d(TAG, "warn：" + e.getMessage());
                return 0;
            }
            return (int) passedHours;
        }

        public static int getPassedHours(String startTime, String endTime) {
            SimpleDateFormat simpleDateFormatStart = getFormatStr(startTime);
            SimpleDateFormat simpleDateFormatEnd = getFormatStr(endTime);
            // A side that fails to parse gives 0, as getPassedHours(time) does.
            long longStart = 0;
            long longEnd = 0;
            try {
                longStart = simpleDateFormatStart.parse(startTime).getTime();
            } catch (Exception e) {
                System.out.println("Error param 1:" + e.getMessage());
                return 0;
            }
            try {
                longEnd = simpleDateFormatEnd.parse(endTime).getTime();
            } catch (Exception e) {
                System.out.println("Error param 2:" + e.getMessage());
                return 0;
            }
            // The result is end minus start, truncated, so 3h59m gives 3, and an end before the
            // start gives a negative value.
            return (int) ((longEnd - longStart) / ONE_HOUR_MILLI_SECONDS);
        }
        public static int getPassedSecconds(String startTime, String endTime) {
            SimpleDateFormat simpleDateFormatStart = getFormatStr(startTime);
            SimpleDateFormat simpleDateFormatEnd = getFormatStr(endTime);
            long longStart = 0;
            long longEnd = 0;
            try {
                longStart = simpleDateFormatStart.parse(startTime).getTime();
            } catch (Exception e) {
                System.out.println("Error param 1:" + e.getMessage());
                return 0;
            }
            try {
                longEnd = simpleDateFormatEnd.parse(endTime).getTime();
            } catch (Exception e) {
                System.out.println("Error param 2:" + e.getMessage());
                return 0;
            }
            // Whole seconds between the two instants, so 11:05:02 to 11:05:05 gives 3, whichever
            // of the two patterns each side uses.
            return (int) ((longEnd - longStart) / 1000L);
        }

        public static int getPassedDays(String time) {
            // There is no empty check here, unlike getPassedHours(String). Empty or null text
            // reaches parse and ends in the catch, giving 0.
            SimpleDateFormat simpleDateFormat = getFormatStr(time);
            long passedDays;
            try {
                Date date = simpleDateFormat.parse(time);
                passedDays = (System.currentTimeMillis() - date.getTime()) / ONE_DAY_MILLI_SECONDS;
            } catch (Exception e) {
                Log.d(TAG, "warn：" + e.getMessage());
                return 0;
            }
            return (int) passedDays;
        }


        public static long getMillis(String time) {

            // A null input is replaced by a fixed fallback timestamp, so null returns that
            // instant's millis rather than 0.
            if (time == null) {
                time = "2019-01-01 16:09:01";
            }

            SimpleDateFormat simpleDateFormat = getFormatStr(time);

            Date date = null;
            try {
                date = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                Log.d(TAG, "warn：" + e.getMessage());
            }

            // An unparseable string leaves date null and gives 0.
            return date == null ? 0 : date.getTime();
        }


        /** Picks the Chinese date pattern when the text contains "年", otherwise the dashed one. */
        private static SimpleDateFormat getFormatStr(String startTime) {
            // The dashed pattern is the default, also for null input, which then fails later at
            // parse in the caller.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (startTime != null && startTime.contains("年")) {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
            }
            return simpleDateFormat;
        }

        /**
         * Suffixes appended after a count by getPassedTime(Date), so 5 minutes becomes "5" +
         * ONE_MINUTE_AGO.
         */
        private static final String ONE_SECOND_AGO = "秒前";
        private static final String ONE_MINUTE_AGO = "分钟前";
        private static final String ONE_HOUR_AGO = "小时前";
        private static final String ONE_DAY_AGO = "天前";
        private static final String ONE_MONTH_AGO = "月前";
        private static final String ONE_YEAR_AGO = "年前";
        /**
         * Parses with the pattern getFormatStr picks and delegates to the Date overload. Any
         * failure, including null or malformed text, returns an empty string.
         */
        public static String getPassedTime(String createdTime) {

            SimpleDateFormat simpleDateFormat = getFormatStr(createdTime);
            try {
                Date created = simpleDateFormat.parse(createdTime);
                return getPassedTime(created);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        private static String getPassedTime(Date created) {
            if (created == null) {
                return "";
            }

            // A created time in the future gives a negative delta, which lands in the first bucket
            // and, after the clamp below, reads as 1 second.
            long delta = new Date().getTime() - created.getTime();
            if (delta < ONE_MINUTE_MILLI_SECONDS) {
                long seconds = toSeconds(delta);
                // Counts below 1 are clamped to 1 in each bucket, so the text never shows 0.
                return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
            }
            // Below 45 minutes the count is in minutes, so 44m59s shows 44. From 45 minutes up,
            // toHours gives 0 until a full hour and is clamped to 1.
            if (delta < 45L * ONE_MINUTE_MILLI_SECONDS) {
                long minutes =toMinutes(delta);
                return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
            }
            if (delta < 24L * ONE_HOUR_MILLI_SECONDS) {
                long hours =toHours(delta);
                return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
            }

            // Deltas from 24 up to 48 hours return a fixed word instead of a count.
            if (delta < 48L * ONE_HOUR_MILLI_SECONDS) {
                return "昨天";
            }
            // Days are whole 24-hour spans, so 10.5 days shows 10, up to 29.
            if (delta < 30L * ONE_DAY_MILLI_SECONDS) {
                long days = toDays(delta);
                return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
            }
            // The month bucket ends at 12 × 4 weeks = 336 days, and months are 30-day units, so
            // 100 days shows 3.
            if (delta < 12L * 4L * ONE_WEEK_MILLI_SECONDS) {
                long months = toMonths(delta);
                return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
            }
            else {
                // Years are 365-day units. Deltas from 336 to 364 days give 0, which the clamp
                // turns into 1.
                long years = toYears(delta);
                return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
            }
        }



        /**
         * Splits a second count into days, hours, minutes and seconds, so 90061 gives 1 day, 1
         * hour, 1 minute and 1 second. The day part is omitted when it is 0, but hour, minute and
         * second always appear, even as 0.
         */
        public static String secondToDayTime(long secondTotal) {
            long day = secondTotal / (24 * 60 * 60);
            long hour = (secondTotal % (24 * 60 * 60)) / (60 * 60);
            long minute = (secondTotal % (60 * 60)) / 60;
            long second = secondTotal % 60;

            if (day > 0) {
                return day + "天" + hour + "小时" + minute + "分" + second + "秒";
            }
            return hour + "小时" + minute + "分" + second + "秒";
        }

        /**
         * Renders hh:mm:ss with each part padded to two digits, so 3725 gives "01:02:05". Hours
         * are not wrapped at 24, so 90000 gives "25:00:00".
         */
        public static String secondToTime(long second) {
            long hours = second / 3600;
            long minutes = (second % 3600) / 60;
            long seconds = second % 60;


            String h = "" + hours;
            if (hours < 10) {
                h = "0" + h;
            }
            String m = "" + minutes;
            if (minutes < 10) {
                m = "0" + m;
            }
            String s = "" + seconds;
            if (seconds < 10) {
                s = "0" + s;
            }
            return h + ":" + m + ":" + s;
        }

        /**
         * toSeconds through toYears divide step by step and truncate at each step, so one
         * millisecond short of a day gives 0 days.
         */
        public static long toSeconds(long date) {
            return date / 1000L;
        }

        public static long toMinutes(long date) {
            return toSeconds(date) / 60L;
        }

        public static long toHours(long date) {
            return toMinutes(date) / 60L;
        }

        public static long toDays(long date) {
            return toHours(date) / 24L;
        }

        private static long toMonths(long date) {
            return toDays(date) / 30L;
        }

        private static long toYears(long date) {
            return toDays(date) / 365L;
        }


        /** check whether selected item is in the same day */
        @SuppressWarnings("UnusedReturnValue")
        public static boolean isOneDay(Calendar selectedCal, Calendar curCal) {
            // Either argument being null throws rather than returning false.
            if (selectedCal == null || curCal == null) {
                throw new IllegalArgumentException("Parms may not be null");
            }

            // Fields are read from each Calendar in its own time zone. Two calendars in different
            // zones therefore compare their local year, month and day, and the time of day is
            // ignored.
            if (selectedCal.get(Calendar.YEAR)
                    == curCal.get(Calendar.YEAR)
                    && selectedCal.get(Calendar.DATE)
                    == curCal.get(Calendar.DATE)
                    && selectedCal.get(Calendar.MONTH)
                    == curCal.get(Calendar.MONTH)
                    ) {
                return true;
            }
            return false;
        }


    }

    /**
     *
     * Describe This is formulated and set for the PRICE:  set the Price and NumberFormat
     */
    @SuppressWarnings("unused")
    public static class PRICE {

        /***
         * set the International value unit in the string method
         * **/
        public static String getRMBPrice(String value) {
            // Thousands separators are removed before parsing, so "1,234" becomes 1234 and is
            // formatted as "¥ 1,234".
            return getPrice(value != null ? value.replace(",", "") : value, "¥ ");
        }

        public static String getHKPrice(String value) {
            return getPrice(value, "$ ");
        }

        public static String getSimplePrice(String value) {
            return getPrice(value != null ? value.replace(",", "") : value, "");
        }
        public static String getNumberFromPriceFormat(String orgText) {

            // A null input gives "0". Other text only loses the currency markers, commas and
            // spaces, so "¥ 1,234" gives "1234" with no check that the rest is numeric.
            if (orgText == null) {
                return "0";
            }
            orgText = orgText.replace("¥", "");
            orgText = orgText.replace("$", "");
            orgText = orgText.replace(",", "");
            orgText = orgText.replace(" ", "");
            return orgText;
        }


        public static String getPrice(String value, String unit) {
            // When SuperChecker.checkNotValidValue rejects the value, the result is the fixed
            // placeholder with no unit. Otherwise the number is shown with no decimals and grouped
            // thousands.
            if (!SuperChecker.checkNotValidValue(value)) {
                return unit + STR.getFormatNumberWithN_A(value, 0, true);
            }
            return "暂无";
        }

    }

    /**
     *
     * Describe: 数字单位 对象，用来查询对象的单位进行增加单位。
     */
    public static final class DigitalUnit {

        /**
         * Uses base 1000 with the units K, M and B and no suffix, through getDigitalUnit.
         */
        public static String getSimpleUnit(long num) {
            return getDigitalUnit(num);
        }

        private static String getDigitalUnit(long num) {
            return getDigitalUnit(num, "", "K", "M", "B", 1000);
        }

        /**
         * Divides by the base up to three times and keeps only whole numbers, with a base of 0
         * treated as 1000. With base 1000, 2500000 becomes 2500 and then 2, giving 2 +
         * unitThousand + suffix.
         */
        @SuppressWarnings("SameParameterValue")
        public static String getZhengDigitalUnit(long num, String suffix, String unitHundred, String unitThousand, String unitTenThousand, int base) {
            int bit = base;
            if (bit == 0) {
                bit = 1000;
            }

            if (num < bit) {
                return num + suffix;
            }
            else {
                num = num / bit;
                if (num < bit) {
                    return num + unitHundred + suffix;
                }
                else {
                    num = num / bit;
                    if (num < bit) {
                        return (num * 100) / 100 + unitThousand + suffix;
                    }
                    else {
                        return ((num * 100) / bit) / 100 +
                                unitTenThousand + suffix;
                    }
                }
            }
        }

        public static String getDigitalUnit(long nums, String suffix, String firstUnit, String secondUnit, String thirdUnit, int base) {

            int bit = base;
            if (bit == 0) {
                bit = 1000;
            }

            // Values below the base are returned unscaled, so 999 stays "999".
            if (nums < bit) {
                return nums + suffix;
            }
            else {
                nums = nums / bit;
                if (nums < bit) {
                    return nums + firstUnit + suffix;
                }
                else {

                    // From the second division on, the remainder of the first division supplies
                    // two decimal places. For 1234567 with base 1000, nums becomes 1234, num2 is
                    // 234, nums becomes 1, and the result is "1.23" + secondUnit.
                    long small_bit = 100;
                    long num2 = nums % bit;

                    nums = nums / bit;
                    if (nums < bit) {
                        return (nums * small_bit / small_bit) + "." + String.format(Locale.US, "%02d", (num2 * small_bit / bit) % small_bit) + secondUnit + suffix;
                    }
                    else {
                        // At the third level, two decimals come from the quotient itself.
                        // 1234567890 reduces to 1234, num3 is 123, and the result is "1.23" +
                        // thirdUnit.
                        long num3 = (nums * small_bit) / bit;
                        return (num3 / small_bit) + "." + String.format(Locale.US, "%02d", num3 % small_bit) + thirdUnit + suffix;
                    }
                }
            }

        }
    }

    /**
     *
     * Describe: INT、Double,Float type-convert
     */
    @SuppressWarnings("FloatingPointEquality")
    public static final class STR {

        /**
         * Empty input (per SuperChecker.checkEmpty) and text Integer.valueOf rejects, such as
         * "12.5" or values past int range, all return 0.
         */
        public static int toInt(String defaultValue) {
            if (SuperChecker.checkEmpty(defaultValue)) {
                return 0;
            }
            else {
                int c;
                try {
                    c = Integer.valueOf(defaultValue);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "warn：" + e.getMessage());
                    return 0;
                }
                return c;
            }
        }
        public static long toLong(String defaultValue) {
            // Null is mapped to "" before the empty check. Any parse failure leaves c at its
            // initial 0, so the result matches toInt's.
            if (defaultValue == null) {
                defaultValue = "";
            }
            if (SuperChecker.checkEmpty(defaultValue)) {
                return 0;
            }
            else {
                long c = 0;
                try {
                    c = Long.valueOf(defaultValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return c;
            }
        }

        public static float toFloat(String str) {
            if (SuperChecker.checkEmpty(str)) {
                return 0;
            }
            else
                try {
                    // Unparseable text returns 0, as toInt and toLong do.
                    return Float.valueOf(str);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "warn：" + e.getMessage());
                    return 0;
                }

        }

        public static double toDouble(String str) {
            if (SuperChecker.checkEmpty(str)) {
                return 0;
            }

            try {
                return Double.valueOf(str);
            } catch (NumberFormatException e) {
                Log.d(TAG, "warn：" + e.getMessage());
                // Unparseable text counts as 0, so the formatters show no enormous number.
                return 0;
            }

        }

        /**pre: set the decimal number as default*/
        public static String getFormatNumber(String value, int pre, boolean isShowthousand) {
            double num1 = toDouble(value);
            String formatNum;
            formatNum = getFormatNumberWithN_A(num1, pre);
            if (SuperChecker.checkNotValidValue(formatNum)) {
                return "0";
            }
            // The grouping pattern ignores pre and rounds to a whole number with DecimalFormat's
            // default half-even mode, so 1234.56 gives "1,235".
            if (isShowthousand) {
                DecimalFormat df = new DecimalFormat("#,###");
                return df.format(num1);
            }
            return formatNum;
        }
        public static String getFormatNumber(float value, int pre, boolean isShowthousand) {

            // Same flow as the String overload, minus the parse step.
            double num1 = value;
            String formatNum;
            formatNum = getFormatNumberWithN_A(num1, pre);
            if (SuperChecker.checkNotValidValue(formatNum)) {
                return "0";
            }
            if (isShowthousand) {
                DecimalFormat df = new DecimalFormat("#,###");
                return df.format(num1);
            }
            return formatNum;
        }


        public static String getFormatNumberWithN_A(String value, int pre) {
            double num1 = toDouble(value);
            return getFormatNumberWithN_A(num1, pre);
        }

        public static String getFormatNumberWithN_A(double a, int pre) {

            // The pattern is built from pre, so pre 2 gives "%.2f", and 3.14159 becomes "3.14".
            String ab = String.format("%." + pre + "f", a);

            if (SuperChecker.checkEmpty(ab)) {
                return "N/A";
            }
            else if (ab.equals("0")) {
                return "N/A";
            }
            return ab;
        }

        public static String getFormatNumber(double a, int pre) {

            // Same formatting as the N/A variant, but a zero result is kept as is.
            String ab = String.format("%." + pre + "f", a);

            if (SuperChecker.checkEmpty(ab)) {
                return "N/A";
            }
            return ab;
        }

        public static String getFormatNumber(String value, int pre) {
            String formatNum;
            double formatNumDouble = toDouble(value);
            formatNum = getFormatNumber(formatNumDouble, pre);
            if (SuperChecker.checkEmpty(formatNum)) {
                return "N/A";
            }
            return formatNum;
        }

        public static String getFormatNumberWithN_A(String value, int pre, boolean isShowThousand) {
            String formatNum;
            double formatNumDouble = toDouble(value);
            formatNum = getFormatNumberWithN_A(formatNumDouble, pre);
            // A formatted result that SuperChecker.checkNotValidValue rejects is returned as "N/A"
            // before any grouping.
            if (SuperChecker.checkNotValidValue(formatNum)) {
                return "N/A";
            }
            if (isShowThousand) {
                DecimalFormat df = new DecimalFormat("#,###");
                // Grouping formats the parsed double, not formatNum, so the decimals requested by
                // pre are dropped in this branch.
                return df.format(formatNumDouble);
            }
            return formatNum;
        }

        public static String getPercentage(int percentage) {
            // Out-of-range input is shown as "0%" rather than clamped, so 150 gives "0%" and 100
            // gives "100%".
            if (percentage < 0 || percentage > 100) {
                percentage = 0;
            }
            return percentage + "%";
        }

    }





    public static class Comparator {
        public static boolean contain(String value, String key) {
            if (value != null && key != null) {
                // Both sides are lower-cased, so value "Ab" matches key "aB".
                return value.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
            }
            // A null value or key gives false, even when both are null.
            return false;
        }
    }
}
