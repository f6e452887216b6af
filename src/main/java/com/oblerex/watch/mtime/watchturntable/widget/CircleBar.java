/*
 * Draws a circular gauge as two round-capped arcs that start at 150°. A track arc spans sweepAngle
 * and a wheel arc spans currentAngle, with a large value string and a smaller description centred
 * inside. onMeasure sizes the view to its shortest side and fills arcRect, which onDraw then
 * reads, so drawing relies on a measure pass having run first. The value is held as a numeric
 * string: setTextPer turns a part of it into currentAngle. BarAnimation sweeps currentAngle from
 * the full sweep down to zero over five seconds, asking for a repaint on each frame.
 */
package com.oblerex.watch.mtime.watchturntable.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.oblerex.watch.mtime.watchturntable.R;

public class CircleBar extends View {

	private static final String TAG = CircleBar.class.getSimpleName();
	private Paint trackPaint;
	private Paint wheelPaint;
	private Paint textPaint;
	private Paint descPaint;
	private String text;
	private String desText;
	/**
	 * The wheel arc's length in degrees. BarAnimation and setTextPer write it, and onDraw clamps
	 * it into 1..240 before drawing.
	 */
	private float currentAngle;
	private float sweepAngle;
	private int textColor = getResources().getColor(
			R.color.home_top_bg);
	private int wheelColor = getResources().getColor(
			R.color.home_top_bg);
	private float strokeWidth;
	private float padding;
	private float bottom;
	BarAnimation animation;// 动画
	private int duration = 5000;// 动画时长
	private int currentPercent;
	private RectF arcRect = new RectF();
	private int textSize;
	private int descTextSize;
	private String displayText;
	private int gap;

	public CircleBar(Context context) {
		super(context);
		init(null, 0);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public CircleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	@SuppressLint("DefaultLocale")
	private void init(AttributeSet attrs, int defStyle) {
		// Sizes are given in dp and turned into pixels by dip2px, so at a density of 2.0 the 8dp
		// stroke becomes 16 px.
		strokeWidth = dip2px(getContext(), 8);
		padding = dip2px(getContext(), 2);
		textSize = dip2px(getContext(), 60);
		descTextSize = dip2px(getContext(), 15);
		gap = dip2px(getContext(), 10);
		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setColor(wheelColor);// 设置画笔颜色
		wheelPaint.setStyle(Paint.Style.STROKE);// 设置画笔风格
		wheelPaint.setStrokeWidth(strokeWidth);// 设置空心边框宽度
		wheelPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(getResources().getColor(
				R.color.bg));// 设置画笔颜色
		trackPaint.setStyle(Paint.Style.STROKE);// 设置画笔风格
		trackPaint.setStrokeWidth(strokeWidth);// 设置空心边框宽度
		trackPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角

		textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);// 设置画笔颜色
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(textSize);

		// The value digits use a font loaded from the app assets, and createFromAsset throws if
		// the file is not at this path.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/UnidreamLED.ttf");
		textPaint.setTypeface(typeface);

		descPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		descPaint.setColor(getResources().getColor(R.color.home_top_bg));
		descPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		descPaint.setTextSize(descTextSize);
		descPaint.setTextAlign(Paint.Align.LEFT);
		// This is the default value. setTextPer and the animation parse text as a float, so it
		// must stay numeric.
		text = "2400";
		desText = getContext().getString(R.string.home_num_detail);
		sweepAngle = 240;
		// 构造动画
		animation = new BarAnimation();
		animation.setDuration(duration);// 设置动画时长
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The lower bound of 1° keeps a round-capped dot visible even after the animation sets
		// currentAngle to 0. The upper bound is fixed at 240 and does not follow sweepAngle.
		if (currentAngle < 1) {
			currentAngle = 1;
		}
		if (currentAngle > 240) {
			currentAngle = 240;
		}
		// The track is the whole sweep, from 150° round to 30°; the wheel covers currentAngle of it.
		canvas.drawArc(arcRect, 150, sweepAngle, false, trackPaint);
		canvas.drawArc(arcRect, 150, currentAngle, false, wheelPaint);
		Rect rect2 = new Rect();
		String val = "" + text;
		textPaint.getTextBounds(val, 0, val.length(), rect2);
		// rect2 ends up holding the bounds of the description text
		descPaint.getTextBounds(desText, 0, desText.length(), rect2);
		// The value is centred horizontally by its measured width and drawn 100 px below the
		// centre, shifted by half the description's height.
		canvas.drawText(val,
				arcRect.centerX() - textPaint.measureText(val) / 2,
				arcRect.centerY() + rect2.height() / 2 + 100, textPaint);

		// Builds displayText from text rounded to hundreds: "2400" gives round(576.0) * 100 =
		// 57600, and any result at or below 100 becomes 100.
		if (text != null) {
			int temp = Math.round(Float.parseFloat(text) * 24 / 100) * 100;
			temp  = temp <= 100 ? 100 : temp;
			displayText =  "" + temp;
		}
		// The description sits above the centre, gap plus 50 px up from the same reference line as
		// the value.
		canvas.drawText(desText, arcRect.centerX() - descPaint.measureText(desText)/2,
				arcRect.centerY() + rect2.height() / 2 - gap - 50, descPaint);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The height is cut to the shorter side, so a 1080 by 1920 space measures 1080 by 1080.
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int min = Math.min(width, height);//获取View最短边的长度
		setMeasuredDimension(width, min);

		// With strokeWidth 16 and padding 4 px, bottom is 1060 and arcRect runs from (20,20) to
		// (1080,1060).
		bottom = min - strokeWidth - padding;
		arcRect.set(strokeWidth + padding,strokeWidth + padding, width, bottom);
	}
	/**
	 * Replays BarAnimation from the start; setDesText starts it the same way.
	 */
	public void startCustomAnimation() {
		startAnimation(animation);
	}
	public class BarAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// The angle runs backwards with time. At interpolatedTime 0.25 and sweep 240,
			// sectionPer is 0.75, giving 180°, and with text "2400" currentPercent is 1800. The
			// last frame sets both to zero, which onDraw shows as a 1° dot.
			if (interpolatedTime < 1.0f) {
				float sectionPer = 1.0f - interpolatedTime;
				currentAngle = sectionPer * sweepAngle;
				currentPercent = (int) (sectionPer * Float.parseFloat(text));
			} else {
				currentAngle = 0;
				currentPercent = 0;
			}
			postInvalidate();
		}
	}
	public void setText(String text){
		this.text = text;
	}
	/**
	 * Sets the wheel to per as a share of text: per "600" with text "2400" and sweep 240 gives
	 * 60°. per must parse as an integer and text as a float.
	 */
	public void setTextPer(String per){

		this.currentAngle = Float.parseFloat(per) / Float.parseFloat(text) * sweepAngle;
		this.currentPercent = Integer.parseInt(per);
		postInvalidate();
	}
	/**
	 * Changing the description also replays the animation, so the wheel sweeps down again.
	 */
	public void setDesText(String desText){
		this.desText = desText;
		startAnimation(animation);
	}
	public void setTextColor(int color){
		this.textColor = color;
		this.textPaint.setColor(textColor);
	}
	/**
	 * Only the track arc and the animation read sweepAngle; the clamp in onDraw stays at 240.
	 */
	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}
	public void setWheelColor(int color){
		this.wheelPaint.setColor(color);
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5, and
	 * adding 0.5 gives 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Press changes are ignored because the override does not call super.
	 */
	@Override
	public void setPressed(boolean pressed) {
	}
}
