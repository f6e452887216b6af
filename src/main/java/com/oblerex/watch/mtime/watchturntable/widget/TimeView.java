/*
 * Draws an analog clock from four decoded bitmaps: a background, plus hour, minute and second
 * hands that are each turned about the view's center by their own angle field. setTime and
 * setTotalSecond turn a time of day into those angles and a 12-hour flag. The getters turn the
 * hour angle back into seconds since midnight. After start, a Timer task advances the three angles
 * by amounts proportional to refreshInterval and requests a redraw. The angles are therefore
 * written on the Timer thread and read by onDraw on the UI thread. onClose cancels the Timer,
 * after which start can no longer schedule the task.
 */
package com.oblerex.watch.mtime.watchturntable.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.oblerex.watch.mtime.watchturntable.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimeView extends View {
    private int ringColor;
    private int tickColor;
    private int minuteColor;
    private int secondColor;
    private float numberSize;
    private float hourLabelSize;
    private float minuteLabelSize;
    private int labelColor;
    private float labelSize;
    private int extraFlag;
    private int extraStyle;
    private int extraCount;
    private int extraValue;
    private int textColor;
    private float strokeWidth;
    private boolean showShadow;
    private int highlightColor;
    private int outlineColor;
    private int dotColor;
    private float hourHandLength;
    private float minuteHandLength;
    private float secondHandLength;
    private float tickWidth;
    private float ringWidth;
    private float centerRadius;
    private int centerColor;
    private float pointerWidth;
    private float borderWidth;
    private String label;
    private boolean smoothMode;//是否平滑移动，否则一格格的移动
    private int refreshInterval;//动态刷新的时间间隔 单位ms
    /**
     * One Timer per view; once cancelled in onClose it accepts no further scheduling.
     */
    private Timer timer = new Timer();
    private float secondAngle;//秒的角度
    private float minuteAngle;//分的角度
    private float hourAngle;//时的角度
    /**
     * Written by setTotalSecond and recomputed by getTimeTotalSecond; drawing uses only the three
     * angles.
     */
    private float totalSecond;
    private boolean isPm;//是否是下午
    private Context appContext;
    private Bitmap backgroundBitmap,hourBitmap,minuteBitmap,secondBitmap;
    private Paint paint;
    /**
     * Runs on the Timer's background thread every refreshInterval ms, hence postInvalidate rather
     * than invalidate. Each angle is wrapped before it is advanced, so a value may sit briefly
     * just above 360; canvas rotation draws that the same as the wrapped angle.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            if (secondAngle >= 360) {
                secondAngle -= 360;
            }
            if (minuteAngle >= 360) {
                minuteAngle -= 360;
            }
            // The hour hand passing 360° marks a 12-hour boundary, so the AM/PM flag flips here
            // and getTimeTotalSecond adds or drops 12 h to match.
            if (hourAngle >= 360) {
                hourAngle -= 360;
                isPm = !isPm;
            }
            // Steps scale with the interval so the hands keep real speed in either mode. At 1000
            // ms the second hand gains 1000 × 0.3 / 50 = 6° and the minute hand 0.1°. The hour
            // hand gains 1000 / 50 / 2400 ≈ 0.00833°, which adds up to 30° after 3600 ticks. At 50
            // ms each step is a twentieth of that.
            secondAngle += refreshInterval * 0.3f / 50;//每秒走6°
            minuteAngle += refreshInterval * 0.005f / 50;//每分钟走6°
            hourAngle += refreshInterval * 1f / 50 / 2400;//每小时走30°
            postInvalidate();
        }
    };

    /**
     * Reads the attributes' defaults, as the attribute constructor does without attributes.
     */
    public TimeView(Context context) {
        super(context);
        // Kept for the dp conversions done while measuring and drawing.
        appContext = context.getApplicationContext();
        readAttributes(context, null);
        initPaint();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With a null attribute set, obtainStyledAttributes yields only the defaults passed to
        // each get call below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeView);
        ringColor = a.getColor(R.styleable.TimeView_tvRingColor, Color.BLACK);
        textColor = a.getColor(R.styleable.TimeView_tvTextColor, Color.WHITE);
        strokeWidth = a.getDimension(R.styleable.TimeView_tvStrokeWidth, DensityUtils.dpToPx(context, 1));
        tickColor = a.getColor(R.styleable.TimeView_tvTickColor, Color.BLACK);
        minuteColor = a.getColor(R.styleable.TimeView_tvMinuteColor, Color.BLACK);
        secondColor = a.getColor(R.styleable.TimeView_tvSecondColor, Color.BLACK);
        numberSize = a.getDimension(R.styleable.TimeView_tvNumberSize, DensityUtils.dpToPx(context, 7));
        hourLabelSize = a.getDimension(R.styleable.TimeView_tvHourLabelSize, DensityUtils.dpToPx(context, 12));
        minuteLabelSize = a.getDimension(R.styleable.TimeView_tvMinuteLabelSize, DensityUtils.dpToPx(context, 14));
        labelColor = a.getColor(R.styleable.TimeView_tvLabelColor, Color.BLACK);
        labelSize = a.getDimension(R.styleable.TimeView_tvLabelSize, DensityUtils.dpToPx(context, 15));
        showShadow = a.getBoolean(R.styleable.TimeView_tvShowShadow, true);
        highlightColor = a.getColor(R.styleable.TimeView_tvHighlightColor, Color.RED);
        outlineColor = a.getColor(R.styleable.TimeView_tvOutlineColor, Color.BLACK);
        dotColor = a.getColor(R.styleable.TimeView_tvDotColor, Color.BLACK);
        hourHandLength = a.getDimension(R.styleable.TimeView_tvHourHandLength, DensityUtils.dpToPx(context, getWidth() / 3 * 2 / 3));
        minuteHandLength = a.getDimension(R.styleable.TimeView_tvMinuteHandLength, DensityUtils.dpToPx(context, getWidth() / 3 / 2));
        secondHandLength = a.getDimension(R.styleable.TimeView_tvSecondHandLength, DensityUtils.dpToPx(context, getWidth() / 3 / 3));
        tickWidth = a.getDimension(R.styleable.TimeView_tvTickWidth, DensityUtils.dpToPx(context, 1));
        ringWidth = a.getDimension(R.styleable.TimeView_tvRingWidth, DensityUtils.dpToPx(context, 3));
        centerRadius = a.getDimension(R.styleable.TimeView_tvCenterRadius, DensityUtils.dpToPx(context, 5));
        centerColor = a.getColor(R.styleable.TimeView_tvCenterColor, Color.BLACK);
        pointerWidth = a.getDimension(R.styleable.TimeView_tvPointerWidth, DensityUtils.dpToPx(context, 5));
        borderWidth = a.getDimension(R.styleable.TimeView_tvBorderWidth, DensityUtils.dpToPx(context, 1));
        label = a.getString(R.styleable.TimeView_tvLabel);
        smoothMode = a.getBoolean(R.styleable.TimeView_tvSmoothMode, false);
        // Smooth mode ticks 20 times a second; otherwise the hands jump once a second. The
        // per-tick steps in refreshTask scale with this value.
        if (smoothMode) {
            refreshInterval = 50;
        } else {
            refreshInterval = 1000;
        }
        // Released once every value is read; the bitmaps below come from resources, not from the
        // TypedArray.
        a.recycle();
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_home_time_bg);
        hourBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_home_time_hour);
        minuteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_home_time_min);
        secondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_home_time_sec);
        // Each hand is turned once at load and the turned copy replaces the decoded one, so onDraw
        // only adds the time angle. The 45° turn makes the copy's bounds larger than the source.
        minuteBitmap = rotateBitmap(minuteBitmap, -90);
        secondBitmap = rotateBitmap(secondBitmap, 45);
        hourBitmap = rotateBitmap(hourBitmap, -180);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    private void drawRotatedText(Canvas canvas, int degrees, String text,
                                 Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.rotate(degrees);
        canvas.translate(0, 50 - getWidth() / 3);
        canvas.rotate(-degrees);

        canvas.drawText(text, -bounds.width() / 2, bounds.height() / 2, paint);

        canvas.rotate(degrees);
        canvas.translate(0, getWidth() / 3 - 50);
        canvas.rotate(-degrees);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is measured on its own, preferring 300 dp unless the parent fixes or caps the
        // size.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED: {
                // For example, at density 2.0, 300 dp is 600 px; under AT_MOST with 400 px
                // available, the size becomes 400.
                result = DensityUtils.dpToPx(appContext, 300);
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(DensityUtils.dpToPx(appContext, 300), widthSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = widthSize;
                break;
            }
        }
        return result;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = DensityUtils.dpToPx(appContext, 300);
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(DensityUtils.dpToPx(appContext, 300), heightSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = heightSize;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the background; integer division can leave it half a pixel off for odd sizes.
        canvas.drawBitmap(backgroundBitmap, getWidth() / 2 - backgroundBitmap.getWidth() / 2, getHeight() / 2 - backgroundBitmap.getHeight() / 2, null);
        //时
        canvas.save();
        // Each hand is drawn with its bottom edge on the view center, so the bitmap points up
        // before the rotation about the center turns it to its angle. save and restore keep the
        // rotations from compounding.
        canvas.rotate(hourAngle, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(hourBitmap, getWidth() / 2 - hourBitmap.getWidth() / 2, getHeight() / 2 - hourBitmap.getHeight(), null);
        canvas.restore();
        //分
        canvas.save();
        canvas.rotate(minuteAngle, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(minuteBitmap, getWidth() / 2 - minuteBitmap.getWidth() / 2, getHeight() / 2 - minuteBitmap.getHeight(), null);
        canvas.restore();
        //秒
        canvas.save();
        canvas.rotate(secondAngle, getWidth() / 2, getHeight() / 2);
        // The second hand is shifted 10 dp down so that part of it lies past the center.
        canvas.drawBitmap(secondBitmap, getWidth() / 2 - secondBitmap.getWidth() / 2, getHeight() / 2 - secondBitmap.getHeight() + DensityUtils.dpToPx(appContext, 10), null);
        canvas.restore();
    }

    public void setTime(int hour, int min) {
        // Goes through setTotalSecond, so an hour of 24 or more is reduced by one day before
        // validation: setTime(25, 0) shows 1:00.
        setTotalSecond(hour * 3600f + min * 60);
    }

    public void setTime(int hour, int min, int second) {
        // Out-of-range parts leave every angle unchanged and only show a short toast.
        if (hour >= 24 || hour < 0 || min >= 60 || min < 0 || second >= 60 || second < 0) {
            Toast.makeText(getContext(), "时间不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hours 12 to 23 are folded onto the dial and remembered through isPm. For 15:30:00 the
        // hour angle is (15 + 0.5 − 12) × 30 = 105°, the minute angle 30 × 6 = 180° and the second
        // angle 0.
        if (hour >= 12) {
            isPm = true;
            hourAngle = (hour + min * 1f / 60 + second * 1f / 3600 - 12) * 30;
        } else {
            isPm = false;
            hourAngle = (hour + min * 1f / 60 + second * 1f / 3600) * 30;
        }
        minuteAngle = (min + 1f * second / 60) * 6;//1min 6°
        secondAngle = second * 6;//1sec 6°
        invalidate();
    }

    /**
     * Derives the time from the hour angle alone: 30° per hour is 120 s per degree. hourAngle 45
     * with isPm false gives 5400 s, that is 1:30:00; with isPm true it gives 48600 s. Minutes and
     * seconds come from the float fraction, so rounding can make them differ from the values
     * passed to setTime.
     */
    public float getTimeTotalSecond() {
        if (isPm) {
            totalSecond = hourAngle * 120 + 12 * 3600;
        } else {
            totalSecond = hourAngle * 120;
        }
        return totalSecond;
    }

    public void setTotalSecond(float totalSecond) {
        // Only one day is taken off, so totals of 48 h or more still give an hour of 24 or more,
        // and setTime rejects them.
        if (totalSecond >= 24 * 3600) {
            this.totalSecond = totalSecond - 24 * 3600;
        } else {
            this.totalSecond = totalSecond;
        }
        // For example, 3725 s splits into 1 h, 2 min and 5 s, and so does a day more. Negative
        // input yields negative parts, which setTime rejects.
        int hour = (int) (this.totalSecond / 3600);
        int min = (int) ((this.totalSecond - hour * 3600) * 1d / 60);
        int second = (int) ((this.totalSecond - hour * 3600 - min * 60));
        setTime(hour, min, second);
    }

    public int getHour() {
        // getMin and getSecond strip whole hours and minutes from the total; 5400 s gives 1 h, 30
        // min and 0 s.
        return (int) (getTimeTotalSecond() / 3600);
    }

    public int getMin() {
        return (int) ((getTimeTotalSecond() - getHour() * 3600) / 60);
    }

    public int getSecond() {
        return (int) (getTimeTotalSecond() - getHour() * 3600 - getMin() * 60);
    }

    public void start() {
        // Ticks begin at once and repeat every refreshInterval ms. A TimerTask can be scheduled
        // only once, and a cancelled Timer rejects new tasks, so this works at most once per view
        // and not after onClose.
        timer.schedule(refreshTask, 0, refreshInterval);
    }

    public void onClose() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private static class DensityUtils {
        /**
         * Convert Dp to Pixel
         */
        public static int dpToPx(Context context, float dp) {
            // Adding 0.5 before truncation rounds to the nearest pixel: 7 dp at density 1.5 is
            // 10.5 + 0.5, giving 11 px.
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5);
        }

        public static int pxToDp(Context context, float px) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (px / density + 0.5);
        }
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds. The
     * source is recycled unless createBitmap handed back the same object, so callers must drop
     * their reference to origin.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
}
