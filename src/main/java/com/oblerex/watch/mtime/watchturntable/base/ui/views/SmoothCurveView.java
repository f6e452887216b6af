/*
 * A View that holds two end values and generates a row of points between them, with random heights
 * in the middle, to draw as a stroked curve. The caller sets the size with setWidthHeight, the
 * values with setValue1 and setValue2, and the colors through the chained setters. It must then
 * call init, which creates the paints onDraw depends on and fills xValues and yValues. onMeasure
 * reports the stored size for AT_MOST dimensions, and onDraw strokes a path with the line color.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cydanix.zilib.util.log.XLog;

import java.util.Random;

public class SmoothCurveView extends View {

    private static final String TAG = "SmoothCurveView";

    private static final int POINT_COUNT = 6; //首尾两个点是固定的，中间的点是随机跳动的
    private int width;
    private int height;

    private int value1;
    private int value2;

    private PaintFlagsDrawFilter drawFilter;
    private Paint basePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint curvePaint;

    float startX;
    float startY;
    private int stepX; //两点之间的伪长度
    private int stepY;

    /**
     * Of these colors, drawCurve reads only lineColor.
     */
    private ColorSettings colors = new SmoothCurveView.ColorSettings();

    private int[] yValues = new int[POINT_COUNT]; //jumped y value
    private int[] xValues = new int[POINT_COUNT]; // x value

    private class ColorSettings {
        private int startColor;
        private int mediumColor;
        private int endColor;
        private int lineColor;
    }

    public SmoothCurveView(Context context) {
        super(context);
    }

    public SmoothCurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * It must run after setWidthHeight and the value setters, because generatePoints reads width,
     * height, value1 and value2 at that moment, and later setter calls do not regenerate the
     * points.
     */
    public void init(Context context) {
        //去除锯齿效果
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        basePaint = new Paint();
        basePaint.setColor(Color.BLACK);

        fillPaint = new Paint();
        gridPaint = new Paint();
        curvePaint = new Paint();

        generatePoints(value1, value2, yValues.length);
    }

    /**
     * Middle values come from [min/4, max*2). For example, value1=40 and value2=100 give base 10
     * and range 200, so nextInt(190)+10 yields 10..199. If the range minus the base is not
     * positive, for example when both values are 0, nextInt throws IllegalArgumentException.
     */
    private void generatePoints(int value1, int value2, int count) {
        int min, max;

        if (value1 >= value2) {
            max = value1;
            min = value2;
        } else {
            min = value1;
            max = value2;
        }
        XLog.i(TAG, "SmoothCurveView: " + min + "  " + max);
        int baseValue = min / 4;
        int rangeValue = max * 2;
        // Seeding with the current time gives a different sequence on each call.
        Random rand = new Random(System.currentTimeMillis());
        startX = getPaddingLeft();
        startY = getPaddingTop();

        int contentWidth = width - getPaddingRight() - getPaddingLeft();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();


        // Integer division by POINT_COUNT-1 means a content width of 500 gives stepX 100 and x
        // positions 0,100,…,500, not offset by the left padding.
        stepX = contentWidth / (POINT_COUNT-1);
        stepY = contentHeight / (POINT_COUNT-1);

        int value;
        for (int i = 0; i < count; i++) {
            // The ends take value1 and value2 directly rather than min and max, so they keep the
            // caller's order.
            if (i == 0) {
                value = value1;
            } else if (i  == count -1) {
                value = value2;
            } else {
                value = rand.nextInt(rangeValue - baseValue) + baseValue;
            }

            yValues[i] = value;
            xValues[i] = stepX * i;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets both dimensions first, and only an AT_MOST dimension is then replaced by the
        // stored width or height, while EXACTLY or UNSPECIFIED on both keeps super's result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter sets anti-alias and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(drawFilter);
        drawCurve(canvas);
    }


    private void drawCurve(Canvas canvas) {
        curvePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();

        path.moveTo(xValues[0], yValues[0]);

        // The stroked segment is the cubic from (0,100) with controls (50,150) and (100,10) ending
        // at (150,10).
        path.moveTo(0, 100);
        path.cubicTo(50, 150, 100, 10, 150, 10);
        // The local Paint shadows the field, and both drawPath calls use the field
        // this.curvePaint.
        Paint curvePaint;
        curvePaint = new Paint();
        curvePaint.setColor(Color.BLUE);
        // On the first frame the field still has Paint defaults, black and hairline width. From
        // then on it keeps width 4 and lineColor from the previous frame.
        canvas.drawPath(path, this.curvePaint);
        curvePaint.setXfermode(null);

        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setStrokeWidth(4);
        this.curvePaint.setColor(colors.lineColor);
        canvas.drawPath(path, this.curvePaint);

        this.curvePaint.setPathEffect(null);
    }

    /**
     * These values feed generatePoints and onMeasure only.
     */
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    /**
     * The color setters return this so calls can be chained.
     */
    public SmoothCurveView setGradientStartColor(int startColor) {
        this.colors.startColor = startColor;
        return this;
    }

    public SmoothCurveView setGradientMediumColor(int mediumColor) {
        this.colors.mediumColor = mediumColor;
        return this;
    }

    public SmoothCurveView setGradientEndColor(int endColor) {
        this.colors.endColor = endColor;
        return this;
    }

    public SmoothCurveView setLineColor(int lineColor) {
        this.colors.lineColor = lineColor;
        return this;
    }

}
