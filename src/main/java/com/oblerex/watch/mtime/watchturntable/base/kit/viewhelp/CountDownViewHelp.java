/*
 * Shows a remaining duration in seconds as days, hours, minutes and seconds, either in one
 * combined TextView or spread over four separate ones. Callers push each new value through
 * setRemainSecond, which stores it and redraws at once; nothing here ticks on its own. The prefix
 * is read only at redraw time, so setPrefix shows up on the next setRemainSecond call.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp;

import android.widget.TextView;

import com.cydanix.zilib.util.common.StringConverter;

public class CountDownViewHelp {

    /** single view showing the whole countdown */
    private TextView textView;

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    /**
     * Last value handed to setRemainSecond; it is only stored and returned, because the text is
     * rebuilt from the argument itself.
     */
    private long remainSecond;

    /**
     * text prefix
     */
    private String prefix = "";

    /**
     * Single-view mode: the four part views stay null, and every update still passes them to
     * TextViewHelper.setText.
     */
    public CountDownViewHelp(TextView textView) {
        this.textView = textView;
    }

    /**
     * Split mode: the combined textView stays null and is likewise passed to
     * TextViewHelper.setText on each update.
     */
    public CountDownViewHelp(TextView dayView, TextView hourView, TextView minuteView, TextView secondView) {
        this.dayView = dayView;
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
    }

    /**
     * Zero or negative input renders a zeroed display instead of negative numbers.
     */
    private void updateTextWithDays(long second) {
        if (second <= 0) {
            TextViewHelper.setText(dayView, prefix + "0天");
            TextViewHelper.setText(hourView, "00");
            TextViewHelper.setText(minuteView, "00");
            TextViewHelper.setText(secondView, "00");
            TextViewHelper.setText(textView, prefix + " 0天 00:00:00");
        } else {

            long millSecond = second * 1000;
            long day = StringConverter.DATE.toDays(millSecond);
            // Hours are computed from what remains after whole days are subtracted, so this field
            // covers only the part of the duration beyond the counted days.
            long hour = StringConverter.DATE.toHours(millSecond - day * 24 * 3600 * 1000);
            // Minutes and seconds use plain modulo arithmetic. For 90061 s, 90061 % 3600 = 61
            // gives minute 1, and 90061 % 60 = 1 gives second 1.
            long minute = millSecond / 1000 % 3600 / 60;
            long second1 = millSecond / 1000 % 60;

            TextViewHelper.setText(dayView, day + "天");

            // Pads to two digits only below 10, so 7 becomes "07"; larger values keep all their
            // digits.
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String second1Str = second1 < 10 ? "0" + second1 : second1 + "";

            TextViewHelper.setText(hourView, hourStr);
            TextViewHelper.setText(minuteView, minuteStr);
            TextViewHelper.setText(secondView, second1Str);

            TextViewHelper.setText(textView, prefix + " " + day + "天 " + hourStr + ":" + minuteStr + ":" + second1Str);
        }
    }

    /**
     * hasDay picks between the day-aware layout and a clock-only layout for the combined view; the
     * separate dayView is filled in both cases.
     */
    private void updateText(long second, boolean hasDay) {
        if (hasDay) {
            updateTextWithDays(second);

        } else {
            if (second <= 0) {
                TextViewHelper.setText(dayView, "0天");
                TextViewHelper.setText(hourView, "00");
                TextViewHelper.setText(minuteView, "00");
                TextViewHelper.setText(secondView, "00");
                TextViewHelper.setText(textView, prefix + " 00:00:00");
            } else {
                long millSecond = second * 1000;
                long day = StringConverter.DATE.toDays(millSecond);
                // Unlike the day branch, hours come from the whole duration with no days
                // subtracted, matching the combined text, which omits days.
                long hour = StringConverter.DATE.toHours(millSecond);
                long minute = millSecond / 1000 % 3600 / 60;
                long second1 = millSecond / 1000 % 60;

                TextViewHelper.setText(dayView, day + "天");

                String hourStr = hour < 10 ? "0" + hour : hour + "";
                String minuteStr = minute < 10 ? "0" + minute : minute + "";
                String second1Str = second1 < 10 ? "0" + second1 : second1 + "";

                TextViewHelper.setText(hourView, hourStr);
                TextViewHelper.setText(minuteView, minuteStr);
                TextViewHelper.setText(secondView, second1Str);

                TextViewHelper.setText(textView,  prefix + " " + hourStr + ":" + minuteStr + ":" + second1Str);
            }

        }
    }

    public long getRemainSecond() {
        return remainSecond;
    }

    /**
     * Uses the day-aware layout.
     */
    public void setRemainSecond(long remainSecond) {
        this.remainSecond = remainSecond;

        updateText(remainSecond, true);
    }

    public void setRemainSecond(long remainSecond, boolean hasDay) {
        this.remainSecond = remainSecond;

        updateText(remainSecond, hasDay);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

}
