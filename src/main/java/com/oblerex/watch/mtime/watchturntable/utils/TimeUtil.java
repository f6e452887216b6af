/*
 * Turns millisecond timestamps and server date strings into display text. parseServerTime is the
 * shared entry point. The elapsed-text and update-check methods parse both strings through it in
 * GMT+8 with the default pattern, subtract start from end, and pick the first unit bucket the
 * difference exceeds. A parse failure makes them return null, or false for isCanUpdate.
 * isYeaterday instead measures a timestamp against local midnight.
 */
package com.oblerex.watch.mtime.watchturntable.utils;

import android.content.Context;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public TimeUtil() {
    }

    /**
     * Formats with the default locale and the device time zone. A null or empty pattern falls back
     * to the full date-time pattern, so the text keeps whole seconds only.
     */
    public static String getDateToString(long time, String patter) {
        if (patter == null || patter.isEmpty()) {
            patter = "yyyy-MM-dd HH:mm:ss";
        }

        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(patter);
        return sf.format(d);
    }

    /**
     * The zone is fixed at GMT+8 and the locale at Chinese, so a string without zone information
     * is read as GMT+8 wall time whatever the device zone is. Any exception from parse, including
     * one from a malformed or null string, is printed and becomes a null result, which every
     * caller here checks.
     */
    public static Date parseServerTime(String serverTime, String patter) {
        if (patter == null || patter.isEmpty()) {
            patter = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sf = new SimpleDateFormat(patter, Locale.CHINESE);
        sf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        Date result;
        try {
            result = sf.parse(serverTime);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Buckets are tested from largest to smallest with strict greater-than. A difference of
     * exactly one hour (3,600,000 ms) is not over HOUR_MS and yields 60 minutes, while 90 minutes
     * (5,400,000 ms) yields 1 hour. A negative or sub-minute difference gives the 'just now' text.
     */
    public static String getTimeFormatText(String startTime, String endTime) {
        Date start = parseServerTime(startTime, "");
        Date end = parseServerTime(endTime, "");
        if (start == null) {
            return null;
        } else if (end == null) {
            return null;
        } else {
            long diff = end.getTime() - start.getTime();
            // MONTH_MS is 31 × 86,400,000 ms and YEAR_MS is 12 × MONTH_MS; integer division rounds
            // every count down.
            long MONTH_MS = 2678400000L;
            long YEAR_MS = 32140800000L;
            long DAY_MS = 86400000L;
            long HOUR_MS = 3600000L;
            long MINUTE_MS = 60000L;
            if (diff > YEAR_MS) {
                return diff / YEAR_MS + "年";
            } else if (diff > MONTH_MS) {
                return diff / MONTH_MS + "个月前";
            } else if (diff > DAY_MS) {
                return diff / DAY_MS + "天前";
            } else if (diff > HOUR_MS) {
                return diff / HOUR_MS + "个小时前";
            } else {
                return diff > MINUTE_MS ? diff / MINUTE_MS + "分钟前" : "刚刚";
            }
        }
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Uses the same buckets as the string overload, with suffixes taken from string resources.
     * Both timestamps go out through getDateToString in the device zone and back in through
     * parseServerTime in GMT+8. Both ends shift by the same offset, so the difference survives
     * except for the dropped milliseconds.
     */
    public static String getTimeFormatText(Context context, long startTime) {
        Date start = parseServerTime(getDateToString(startTime, ""), "");
        Date end = parseServerTime(getDateToString(getCurTimeLong(), ""), "");
        if (start == null) {
            return null;
        } else if (end == null) {
            return null;
        } else {
            long diff = end.getTime() - start.getTime();
            long MONTH_MS = 2678400000L;
            long YEAR_MS = 32140800000L;
            long DAY_MS = 86400000L;
            long HOUR_MS = 3600000L;
            long MINUTE_MS = 60000L;
            if (diff > YEAR_MS) {
                return diff / YEAR_MS + context.getString(R.string.year);
            } else if (diff > MONTH_MS) {
                return diff / MONTH_MS + context.getString(R.string.month);
            } else if (diff > DAY_MS) {
                return diff / DAY_MS + context.getString(R.string.day);
            } else if (diff > HOUR_MS) {
                return diff / HOUR_MS + context.getString(R.string.hour);
            } else {
                return diff > MINUTE_MS ? diff / MINUTE_MS + context.getString(R.string.minutes) : context.getString(R.string.just);
            }
        }
    }

    /**
     * Counts whole hours elapsed: 5.5 hours gives 5, and the text offers 18 remaining hours. At
     * one hour or less, or at 23 hours or more, the fixed 23-hour text is returned.
     */
    public static String getHourFormatText(String startTime, String endTime) {
        Date start = parseServerTime(startTime, "");
        Date end = parseServerTime(endTime, "");
        if (start == null) {
            return null;
        } else if (end == null) {
            return null;
        } else {
            long diff = end.getTime() - start.getTime();
            long HOUR_MS = 3600000L;
            if (diff > HOUR_MS) {
                long hour = diff / HOUR_MS;
                if (hour < 23) {
                    return (23 - hour) + "个小时后可对TA更新当前货源报价";
                } else {
                    return "23小时后可对TA更新当前货源报价";
                }
            } else {
                return "23小时后可对TA更新当前货源报价";
            }
        }
    }

    /**
     * True only when both strings parse and at least 23 whole hours separate them. The nested test
     * equals diff >= 23 × HOUR_MS, because that value already exceeds one hour. A start after the
     * end gives a negative difference and false.
     */
    public static boolean isCanUpdate(String startTime, String endTime) {
        Date start = parseServerTime(startTime, "");
        Date end = parseServerTime(endTime, "");
        if (start == null) {
            return false;
        } else if (end == null) {
            return false;
        } else {
            long diff = end.getTime() - start.getTime();
            long HOUR_MS = 3600000L;
            if (diff > HOUR_MS) {
                long hour = diff / HOUR_MS;
                if (hour >= 23) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
    /**
     * Mirrors getTimeFormatText without the 'ago' suffixes and never reports less than one minute,
     * so a sub-minute or negative difference reads as 1 minute.
     */
    public static String getTimeFormatTextForEnquiry(String startTime, String endTime) {
        Date start = parseServerTime(startTime, "");
        Date end = parseServerTime(endTime, "");
        if (start == null) {
            return null;
        } else if (end == null) {
            return null;
        } else {
            long diff = end.getTime() - start.getTime();
            long MONTH_MS = 2678400000L;
            long YEAR_MS = 32140800000L;
            long DAY_MS = 86400000L;
            long HOUR_MS = 3600000L;
            long MINUTE_MS = 60000L;
            if (diff > YEAR_MS) {
                return diff / YEAR_MS + "年";
            } else if (diff > MONTH_MS) {
                return diff / MONTH_MS + "个月";
            } else if (diff > DAY_MS) {
                return diff / DAY_MS + "天";
            } else if (diff > HOUR_MS) {
                return diff / HOUR_MS + "个小时";
            } else {
                return diff > MINUTE_MS ? diff / MINUTE_MS + "分钟" : "1分钟";
            }
        }
    }

    /**
     * Returns a label string rather than a boolean. nowDate is today's local midnight, found by
     * formatting to yyyy/MM/dd and parsing back. A timestamp at or after that midnight, even a
     * future one, gives 'today'. One within the preceding 24 hours gives 'yesterday', and anything
     * older gives its own yyyy/MM/dd date.
     */
    public static String isYeaterday(long paraTime) throws ParseException {
        Date now = new Date();
        Date date = new Date(paraTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String nowString = sdf.format(now);
        String dateString = sdf.format(date);

        Date nowDate = sdf.parse(nowString);


        if (nowDate.getTime() - date.getTime() > 0
                && nowDate.getTime() - date.getTime() <= 24 * 60 * 60 * 1000) {
            return ZiApp.getInstance().getString(R.string.str_yestoday);
        } else if (nowDate.getTime() - date.getTime() <= 0) {
            return ZiApp.getInstance().getString(R.string.str_this_day);
        } else {
            return dateString;
        }
    }
}
