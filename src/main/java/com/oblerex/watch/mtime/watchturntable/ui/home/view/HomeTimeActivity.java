/*
 * Displays a live clock screen: a TimeView widget plus text fields for the time, hundredths of a
 * second, weekday and date. onInitView creates the Handler and fills the weekday and date once. It
 * then starts a Timer whose task posts updateTimeTask to that Handler every refreshPeriod
 * milliseconds, and each post rereads the Calendar and rewrites the time and date text. Chinese
 * locales get the date in Chinese numerals from getUpperDate, and others get year-month-day
 * digits. onDestroy stops the Timer, drops pending posts and clears the shared fields so no
 * further updates run.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.widget.TimeView;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class HomeTimeActivity extends BaseMvpActivity {
    @BindView(R.id.time_view)
    TimeView mTimeView;
    @BindView(R.id.home_time_hour)
    TextView mTextHour;
    @BindView(R.id.home_time_sec)
    TextView mTextSec;
    @BindView(R.id.home_time_week)
    TextView mTextWeek;
    @BindView(R.id.home_time_day)
    TextView mTextDay;
    @BindView(R.id.home_time_place)
    TextView mTextPlace;
    @BindView(R.id.home_time_layout_num)
    ConstraintLayout mLayoutShow;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    private Timer timer;
    private Calendar calendar;
    private Handler handler;

    /**
     * Runs through the handler, so the text updates happen on the looper thread that created it in
     * onInitView, not on the Timer thread.
     */
    Runnable updateTimeTask = new Runnable() {
        public void run() {
            initLoaderHelper();
        }
    };

    /**
     * Runs on the Timer's own thread and only posts to the handler. A TimerTask can be scheduled
     * once, so this field cannot be reused for a second schedule. onDestroy may clear the fields
     * while a run is under way, so each run reads them once.
     */
    private TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            Handler h = handler;
            Runnable task = updateTimeTask;
            if (h != null && task != null) {
                h.post(task);
            }
        }
    };

    /**
     * Timer period in milliseconds. At 10 ms the two-digit hundredths field can show every value
     * it takes.
     */
    private long refreshPeriod = 10;


    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if all three are set, that is after onInitView. Cancelling the Timer
        // also stops timerTask, and removeCallbacks drops ticks already queued on the handler.
        if (timer != null && updateTimeTask != null && handler != null) {
            timer.cancel();
            handler.removeCallbacks(updateTimeTask);
            updateTimeTask = null;
            handler = null;
            if (mTimeView != null) {
                mTimeView.onClose();
            }
        }
    }


    @SuppressLint("DefaultLocale")
    private void initLoadingDialog() {
        // The weekday is written only here, once at setup; the periodic task leaves it unchanged.
        updateWeekday();
        // Builds YYYY-MM-DD so that getUpperDate finds 8 digits for a four-digit year.
        // substring(5) then skips the four year characters and the year character, leaving month
        // and day. This always writes the Chinese form, which the first tick replaces outside
        // Chinese locales.
        String upper_date = getUpperDate(padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        mTextDay.setText(upper_date.substring(5));
        onDateRefreshed();
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void initLoaderHelper() {
        // Takes a fresh Calendar on each tick; the field is shared with initLoadingDialog and
        // onInitView.
        calendar = Calendar.getInstance();
        mTextHour.setText(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(calendar.get(Calendar.MINUTE)) + ":" + padTwoDigits(calendar.get(Calendar.SECOND)));
        String string = padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
        String upper_date = getUpperDate(string);
        if (ZiApp.isZh(this)) {
            assert upper_date != null;
            mTextDay.setText(upper_date.substring(5));
        } else {
            mTextDay.setText(padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        // The millisecond field, 0 to 999, is shown as hundredths.
        int mSec = calendar.get(Calendar.MILLISECOND);
        mTextSec.setText(formatHundredths(mSec));
    }

    @SuppressLint("SetTextI18n")
    private void updateWeekday() {
        // Maps Calendar.DAY_OF_WEEK to a string resource; any other value leaves the text as it
        // was.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                mTextWeek.setText(R.string.str_sun);
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                mTextWeek.setText(R.string.str_mon);
                break;
            case Calendar.TUESDAY:
                mTextWeek.setText(R.string.str_thu);
                break;
            case Calendar.WEDNESDAY:
                mTextWeek.setText(R.string.str_wed);
                break;
            case Calendar.THURSDAY:
                mTextWeek.setText(R.string.str_thur);
                break;
            case Calendar.FRIDAY:
                mTextWeek.setText(R.string.str_fri);
                break;
            case Calendar.SATURDAY:
                mTextWeek.setText(R.string.str_sat);
                break;
        }
    }

    /**
     * Characters for the values 0 to 10, indexed by value, so upper[10] is the ten character used
     * below.
     */
    public static final char[] upper = "零一二三四五六七八九十".toCharArray();

    /**
     * Non-digits are stripped, and anything other than exactly 8 digits gives null, as does null
     * input. The 4 year digits are mapped one by one, then month and day are spelled as numbers.
     */
    public static String getUpperDate(String date) {
        Log.e("getUpperDate", date + "");
        if (date == null) {
            return null;
        }
        date = date.replaceAll("\\D", "");
        if (date.length() != 8) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            result.append(upper[Integer.parseInt(date.substring(i, i + 1))]);
        }
        result.append("年");
        int month = Integer.parseInt(date.substring(4, 6));
        // Months 1 to 10 use one character; 11 and 12 become the ten character followed by
        // upper[1] or upper[2].
        if (month <= 10) {
            result.append(upper[month]);
        } else {
            result.append("十");
            result.append(upper[month % 10]);
        }
        result.append("月");
        int day = Integer.parseInt(date.substring(6));
        // Days 11 to 19 are ten plus the unit. From 20 up the tens digit comes first: 25 gives
        // upper[2], ten, upper[5], and 30 gives upper[3], ten with no unit.
        if (day <= 10) {
            result.append(upper[day]);
        } else if (day < 20) {
            result.append("十");
            result.append(upper[day % 10]);
        } else {
            result.append(upper[day / 10]);
            result.append("十");
            day = day % 10;
            if (day != 0) {
                result.append(upper[day]);
            }
        }
        result.append("日");
        return result.toString();
    }

    @OnClick(R.id.img_back)
    protected void toFinish(View view) {
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void onDateRefreshed() {
    }

    /**
     * Returns the short standard-time name of the default zone; the daylight-saving name is not
     * requested.
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Left-pads single-digit values with 0, so 7 gives 07; longer values such as a year pass
     * through unchanged.
     */
    private String padTwoDigits(int mSec) {
        String string = String.valueOf(mSec);
        if (string.length() <= 1) {
            return "0" + String.valueOf(mSec);
        } else {
            return String.valueOf(mSec);
        }
    }

    /**
     * Divides milliseconds by 10 and pads to two digits, so 57 ms gives 05 and 999 ms gives 99.
     */
    private String formatHundredths(int hundredths) {
        int n = hundredths / 10;
        String string = String.valueOf(n);
        if (string.length() < 2) {
            return "0" + String.valueOf(n);
        } else {
            return String.valueOf(n);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_time_new;
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // The handler must exist before the timer starts, because the first run fires with no
        // delay and reads it. The calendar must be set before initLoadingDialog reads it.
        handler = new Handler();
        calendar = Calendar.getInstance();
        initLoadingDialog();
        timer = new Timer();
        timer.schedule(timerTask, 0, refreshPeriod);
        // TimeView is seeded once with hour, minute and second and then runs on its own; onDestroy
        // calls onClose on it.
        mTimeView.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
        mTimeView.start();
    }

    /**
     * This screen uses no presenter; both presenter methods return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
