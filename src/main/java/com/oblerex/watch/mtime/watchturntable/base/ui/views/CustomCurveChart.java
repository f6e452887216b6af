/*
 * Draws a line chart on a black background: X and Y axes with arrowheads and labels, a grid, one
 * rounded-corner curve per data set in its own color, and optionally a small colored value box at
 * each point after the first. onDraw drives everything. It calls init on every pass, so origin,
 * step sizes and paints follow the view's current size. It then draws grid, axes, labels and
 * curves in that order, so later layers paint over earlier ones. valueToY maps a raw value to the
 * pixel row that both the curve and the markers use.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.oblerex.watch.mtime.watchturntable.R;

import java.util.List;

public class CustomCurveChart extends View {

    /**
     * 原点X、Y坐标
     */
    private int originX;
    /**
     * Set by init from the current size: originX is margin plus axisInset, and originY sits margin
     * pixels above the bottom edge.
     */
    private int originY;

    /**
     * 两个节点的步长
     */
    private int stepX;
    /**
     * Pixel distance between neighbouring X labels and between neighbouring Y labels, recomputed
     * by init on each draw.
     */
    private int stepY;

    private Paint axisPaint;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint fillPaint;


    /**
     * 坐标系统四周的空间
     */
    private int margin = 20;

    //Y轴文字到原点的距离
    private int axisInset = 30;


    private String[] xLabels;
    private String[] yLabels;

    /**
     * One int array per curve; entry i is plotted at X label i, so each array needs at least as
     * many entries as xLabels. Values are scaled so that 100 equals one Y step.
     */
    private List<int[]> dataSets;
    /**
     * Color resource ids matched to dataSets by index, so this list needs at least as many entries
     * as dataSets.
     */
    private List<Integer> colorIds;

    private boolean fillEnabled;

    public CustomCurveChart(Context context) {
        super(context);
    }

    /**
     * @param xLabels    X轴标签的内容
     * @param yLabels    Y轴标签的内容
     * @param dataSets   需要绘制的点的相对坐标
     * @param colorIds   线端的颜色
     * @param fillEnabled 是否绘制数值标记
     */
    public CustomCurveChart(Context context, String[] xLabels, String[] yLabels, List<int[]> dataSets, List<Integer> colorIds, boolean fillEnabled) {
        super(context);
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.dataSets = dataSets;
        this.colorIds = colorIds;
        this.fillEnabled = fillEnabled;
    }

    /**
     * 作用：初始化画板 ，设置画笔
     */
    public void init() {
        // Example: a 470 by 220 view with 5 X labels and 5 Y labels gives origin (50, 200), stepX
        // (470 - 40 - 30) / 4 = 100 and stepY (220 - 40) / 4 = 45. Integer division drops
        // remainders, and each label array needs at least two entries because the step divides by
        // length minus one.
        originX = margin + axisInset;
        originY = this.getHeight() - margin;
        stepX = (this.getWidth() - margin * 2 - axisInset) / (xLabels.length - 1);
        stepY = (this.getHeight() - margin * 2) / (yLabels.length - 1);

        //设置坐标轴画笔
        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setDither(true);
        axisPaint.setColor(ContextCompat.getColor(getContext(),R.color.blue));
        axisPaint.setStrokeWidth(4);

        //设置标签画笔
        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setDither(true);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        labelPaint.setTextSize(15);

        //设置网格画笔
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        gridPaint.setStrokeWidth(2);

        //设置线条画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        CornerPathEffect effects = new CornerPathEffect(25);//将线条线段之间的连接变成圆弧
        linePaint.setPathEffect(effects);

        //设置填充的画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(3);

        //设置文字的画笔
        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);
        valuePaint.setColor(ContextCompat.getColor(getContext(),R.color.black));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(15);
    }

    /**
     * 作用：在该方法中绘制曲线统计图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //设置背景色
        canvas.drawColor(ContextCompat.getColor(getContext(),R.color.black));
        // Made with the context alone, the chart has no labels or data and shows only this.
        if (xLabels == null || yLabels == null || dataSets == null) {
            return;
        }
        // Run here rather than once, so the geometry follows size changes; the paints are rebuilt
        // on every frame.
        init();

        drawGrid(canvas, gridPaint);
        drawAxes(canvas, axisPaint);
        drawLabels(canvas, labelPaint);

        // Each curve's value boxes are drawn right after that curve, so a later curve can paint
        // over an earlier curve's boxes.
        for (int i = 0; i < dataSets.size(); i++) {
            drawCurve(canvas, linePaint, dataSets.get(i), colorIds.get(i));
            if (fillEnabled) {
                drawValueMarkers(canvas, fillPaint, dataSets.get(i), colorIds.get(i));
            }
        }
    }

    /**
     * 作用：绘制坐标系
     */
    private void drawAxes(Canvas canvas, Paint paint) {

        //绘制X轴,画直线,再画箭头
        canvas.drawLine(originX, originY, this.getWidth() - margin / 6, originY, paint);
        // With margin 20, integer division gives 3, 6 and 10. The X arrow tip sits 3 px from the
        // right edge, and its two wings run back to 10 px from the edge, 6 px above and below the
        // axis; the Y arrow mirrors this at the top.
        canvas.drawLine(this.getWidth() - margin / 6, originY, this.getWidth() - margin / 2, originY - margin / 3, paint);
        canvas.drawLine(this.getWidth() - margin / 6, originY, this.getWidth() - margin / 2, originY + margin / 3, paint);

        //绘制Y轴,画直线,再画箭头
        canvas.drawLine(originX, originY, originX, margin / 6, paint);
        canvas.drawLine(originX, margin / 6, originX - margin / 3, margin / 2, paint);
        canvas.drawLine(originX, margin / 6, originX + margin / 3, margin / 2, paint);

    }

    /**
     * 作用：绘制网格视图
     */
    private void drawGrid(Canvas canvas, Paint paint) {
        Path path = new Path();

        // Horizontal lines start one step above the origin and continue while they stay at least
        // margin pixels below the top. Each spans from the Y axis to the last X label column.
        for (int i = 1; originY - stepY * i >= margin; i++) {
            int startX = originX;
            int startY = originY - stepY * i;
            int endX = originX + stepX * (xLabels.length - 1);
            int endY = startY;
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            canvas.drawPath(path, paint);
        }

        // Vertical lines start one step right of the Y axis and continue while stepX * i stays
        // within width minus margin. Each runs from the X axis up to the top Y label row.
        for (int i = 1; stepX * i <= this.getWidth() - margin; i++) {
            int startX = originX + stepX * i;
            int startY = originY;
            int endX = startX;
            int endY = originY - stepY * (yLabels.length - 1);
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 作用：绘制坐标轴的标签数据
     */
    private void drawLabels(Canvas canvas, Paint paint) {
        int x;
        int y;
        //绘制X轴的标签
        for (int i = 0; i <= xLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            // X labels are centered under their columns, with the baseline 3 px above the bottom
            // edge.
            x = originX + stepX * i;
            y = this.getHeight() - margin / 6;
            canvas.drawText(xLabels[i], x, y, paint);
        }

        //绘制Y轴的标签
        for (int i = 0; i <= yLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.LEFT);
            // Y labels start 5 px from the left. The switch shifts shorter labels further right,
            // from 28 px for one character down to 5 px for four; labels longer than four
            // characters get no shift.
            x = margin / 4;
            y = originY - stepY * i;

            switch (yLabels[i].length()) {
                case 1:
                    x += 28;
                    break;
                case 2:
                    x += 20;
                    break;
                case 3:
                    x += 12;
                    break;
                case 4:
                    x += 5;
                    break;
                default:
                    break;
            }
            // Every row except the origin row has its baseline moved down by margin / 5, which is
            // 4 px.
            if (i != 0) {
                y += margin / 5;
            }
            canvas.drawText(yLabels[i], x, y, paint);
        }
    }

    /**
     * 作用：绘制点和点之间的线段(曲线)
     *
     * @param data 原始数据
     */
    private void drawCurve(Canvas canvas, Paint paint, int[] data, int colorId) {
        // linePaint is shared by all curves, so its color is reset to this curve's color on each
        // call.
        paint.setColor(ContextCompat.getColor(getContext(),colorId));
        Path path = new Path();

        int x;
        // Only the first xLabels.length values are used. The path moves to the first point on the
        // Y axis and joins each later point at originX + i * stepX; the paint's corner effect
        // rounds the joins.
        for (int i = 0; i <= xLabels.length - 1; i++) {
            if (i == 0) {
                path.moveTo(originX, valueToY(data[0]));
            } else {
                x = originX + (i) * stepX;
                path.lineTo(x, valueToY(data[i]));
            }
            if (i == xLabels.length - 1) {
                path.lineTo(originX + stepX * i, valueToY(data[i]));
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 作用：根据原始数据的值，绘制对应的视图 画矩形
     *
     * @param data 原始数据
     */
    private void drawValueMarkers(Canvas canvas, Paint paint, int[] data, int colorId) {
        paint.setColor(ContextCompat.getColor(getContext(),colorId));
        // Starts at the second point, so the first value gets no box. Screen y grows downward, so
        // a larger valueToY than the previous point means the value fell. In that case the box
        // spans from 15 px above to 5 px below the point, with the text baseline on the point.
        for (int i = 1; i <= xLabels.length - 1; i++) {
            if (valueToY(data[i - 1]) < valueToY(data[i])) {
                RectF rect = new RectF(originX + stepX * i - 20, valueToY(data[i]) - 15, originX + stepX * i + 20, valueToY(data[i]) + 5);
                canvas.drawRoundRect(rect, 5, 5, paint);
                canvas.drawText(data[i] + "w", originX + stepX * i, valueToY(data[i]), valuePaint);
            } else if (valueToY(data[i - 1]) > valueToY(data[i])) {
                RectF rect = new RectF(originX + stepX * i - 20, valueToY(data[i]) - 5, originX + stepX * i + 20, valueToY(data[i]) + 15);
                canvas.drawRoundRect(rect, 5, 5, paint);
                canvas.drawText(data[i] + "w", originX + stepX * i, valueToY(data[i]) + 10, valuePaint);
            } else {
                RectF rect = new RectF(originX + stepX * i - 20, valueToY(data[i]) - 10, originX + stepX * i + 20, valueToY(data[i]) + 10);
                canvas.drawRoundRect(rect, 5, 5, paint);
                canvas.drawText(data[i] + "w", originX + stepX * i, valueToY(data[i]) + 5, valuePaint);
            }
        }
    }

    /**
     * 作用：计算的数据在视图上的y值
     *
     * @param value 原始数据的值，每100对应Y轴的一个步长
     */
    private float valueToY(int value) {
        // Example: with stepY 45 and originY 200, a value of 250 gives ratio 2.5 and y = 200 -
        // 112.5 = 87.5. Negative values land below the X axis.
        float ratio = value / 100f;
        float y;
        try {
            y = originY - ratio * stepY;
        } catch (Exception e) {
            return 0;
        }
        return y;
    }

}
