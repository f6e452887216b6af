/*
 * Draws a vertical column of index entries at the right edge and reports which entry the finger is
 * over. onMeasure derives the column position and per-entry height from the view size and entry
 * count. Both touch handling and drawing read these values, so the view must be laid out before
 * either runs. dispatchTouchEvent accepts gestures that start near the right edge, keeps the
 * finger's y in touchY and the selected entry in focusIndex, and calls the listener when the entry
 * changes. onDraw then paints the entries, a wave-shaped bulge and bubble at touchY, the selected
 * entry in its focus color and, while a finger is down, a tinted hint image showing the entry.
 */
package com.oblerex.watch.mtime.watchturntable.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;

import java.util.Arrays;
import java.util.List;

/**
 * 侧边导航栏
 */
public class WaveSideBar extends View {

    private static final String TAG = "WaveSideBar";
    private List<String> letters;
    /**
     * Receives the entry text each time the selection changes; may stay null, in which case
     * changes are only drawn.
     */
    private OnTouchLetterChangeListener listener;
    // 文字的真实大小
    private int textSize;
    private Paint textPaint = new Paint();
    // 文字颜色
    private int letterColor;
    // 背景颜色
    private int backgroundColor;
    private Paint bgPaint = new Paint();
    // 字体的内边距
    private int padding;
    // 半径
    private int radius;
    // 字母的水平位置
    private float letterX;
    // 手指的Y坐标
    private int touchY;
    /**
     * Rebuilt in every drawBar call and then subtracted from the bubble in drawCircle, so drawBar
     * must run first.
     */
    private Path barPath = new Path();
    /**
     * cos and sin of π/4, and sin of π/2 (which is 1), place the ends and control points of the
     * bulge's curves.
     */
    private static final double QUARTER_PI = 0.7853981633974483;  // π/4
    private static final double HALF_PI = 1.5707963267948966;  // π/2
    // 当前的字母索引
    private int focusIndex = -1;
    //当前取消选择的索引
    private int previousIndex;
    // 控件总的高度
    private int viewHeight;
    // 圆弧动画的百分比
    private float animProgress;
    private Paint letterPaint = new Paint();
    // 字母选中时的颜色
    private int focusColor;
    private Path circlePath = new Path();
    // 手势触摸到字母的index
    private int touchIndex;
    // 每个字母的高度
    private int itemHeight;
    // 提示圆心的X坐标
    private float hintX;
    // 选中字母绘制时的Y坐标
    private float focusY;
    // 当前的控件宽度
    private int viewWidth;
    // 外部提示字符的字体大小
    private int hintTextSize;
    // 提示圆的半径
    private int circleRadius;
    private ValueAnimator animator;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the hint image is drawn
     * only while it holds.
     */
    private boolean touching = false;
    private Paint bitmapPaint;
    /**
     * Background of the hint, drawn left of the column and tinted through bitmapPaint.
     */
    private Bitmap hintBitmap;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Arrays.asList gives a fixed-size list, so adding or removing entries through getLetters
        // throws; setLetters swaps in a new list instead.
        letters = Arrays.asList(context.getResources().getStringArray(R.array.waveSideBarLetters));

        // Defaults set in code; each one is overridden below only when an attribute set is given.
        letterColor = Color.parseColor("#969696");
        backgroundColor = Color.parseColor("#bef9b81b");
        focusColor = ContextCompat.getColor(context, android.R.color.white);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        hintTextSize = context.getResources().getDimensionPixelSize(R.dimen.hintTextSize);
        padding = context.getResources().getDimensionPixelSize(R.dimen.padding);
        // radius and circleRadius get values only here, so without an attribute set both stay 0.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.waveSideBar);
            letterColor = a.getColor(R.styleable.waveSideBar_wsbLetterColor, letterColor);
            focusColor = a.getColor(R.styleable.waveSideBar_wsbFocusColor, focusColor);
            textSize = a.getDimensionPixelSize(R.styleable.waveSideBar_wsbTextSize, textSize);
            hintTextSize = a.getDimensionPixelSize(R.styleable.waveSideBar_wsbHintTextSize, hintTextSize);
            backgroundColor = a.getColor(R.styleable.waveSideBar_wsbBackgroundColor, backgroundColor);
            radius = a.getDimensionPixelSize(R.styleable.waveSideBar_wsbRadius,
                    context.getResources().getDimensionPixelSize(R.dimen.radius));
            circleRadius = a.getDimensionPixelSize(R.styleable.waveSideBar_wsbCircleRadius,
                    context.getResources().getDimensionPixelSize(R.dimen.circleRadius));
            a.recycle();
        }

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(backgroundColor);

        textPaint.setAntiAlias(true);
        textPaint.setColor(focusColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(hintTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //提示背景
        hintBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.search_img_enlarge);
        bitmapPaint = new Paint();
        // SRC_IN keeps the bitmap's alpha but replaces its colors with R.color.main, so the hint
        // shape is drawn in that color.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN));

        hintPaint=new Paint();
        // Hint text size is a fixed 20 sp, independent of the attribute sizes.
        hintPaint.setTextSize(DimensionConvert.sp2px(context, 20F));
        hintPaint.setColor(0xffffffff);
    }

    @SuppressWarnings("ClickableViewAccessibility") // Custom view
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float event_y = event.getY();
        float event_x = event.getX();
        // calculate the touch letter index
        previousIndex = focusIndex;
        // Maps y linearly over the full height: with viewHeight 1040, 26 entries and y 520,
        // touchIndex is 13. Values outside 0 to size − 1 arise once the finger leaves the view, so
        // every use below checks the range first.
        touchIndex = (int) (event_y / viewHeight * letters.size());
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN within 1.5 radius of the right edge starts a gesture; returning
                // false here means the rest of that gesture is not delivered to this view. With
                // width 100 px and radius 20 px, touches left of x = 70 are ignored.
                if (event_x<viewWidth-radius * 1.5) {
                    return false;
                }
                touching = true;
                touchY = (int) event_y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = (int) event_y;
                // The listener fires only when the entry differs from the one focused before this
                // event, so moving within one entry produces a single callback.
                if (previousIndex != touchIndex && touchIndex >= 0 && touchIndex < letters.size()) {
                    focusIndex = touchIndex;
                    if (listener != null) {
                        listener.onLetterChange(letters.get(touchIndex));
                    }

                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A release on a new entry is reported too. Focus is then cleared, so the focused
                // entry and the hint disappear on the next draw.
                if (previousIndex != touchIndex && touchIndex >= 0 && touchIndex < letters.size()) {
                    focusIndex = touchIndex;
                    if (listener != null) {
                        listener.onLetterChange(letters.get(touchIndex));
                    }
                }
                focusIndex = -1;
                invalidate();
                break;
        }
        // Consuming every other event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size, not the measured height, drives the touch mapping.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Integer division: (1040 − 20) / 26 gives 39 px per entry, and the remainder stays unused
        // at the bottom. The list must not be empty here, or the division throws
        // ArithmeticException.
        itemHeight = (viewHeight - padding)/ letters.size();
        // Horizontal center of the column, 1.6 text sizes from the right edge; the entries are
        // drawn centered on it.
        letterX = viewWidth - textSize * 1.6F;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawLetters records focusY before drawFocusLetter uses it, drawBar builds
        // barPath before drawCircle subtracts it, and the focused entry and hint are painted over
        // the bulge.
        drawLetters(canvas);
        drawBar(canvas);
        drawCircle(canvas);
        drawFocusLetter(canvas);
        // The hint needs both a valid focus and a finger down; setFocus alone highlights the entry
        // without it.
        if (focusIndex >= 0 && focusIndex < letters.size()&&touching) {
            drawHint(canvas);
        }
    }

    private Paint hintPaint;
    private void drawHint(Canvas canvas) {
        // 提示图超出控件范围时不绘制
        if (touchY-hintBitmap.getHeight()/2<0){
            return;
        }
        if (touchY+hintBitmap.getHeight()/2>viewHeight){
            return;
        }
        //绘制hint
        canvas.drawBitmap(hintBitmap, letterX-hintBitmap.getWidth()-50, touchY-hintBitmap.getHeight()/2, bitmapPaint);

        //绘制hint文字
        Rect bounds = new Rect();
        // The text is measured with hintPaint so it can be centered vertically on touchY and
        // placed left of the hint's middle.
        hintPaint.getTextBounds(letters.get(focusIndex), 0, letters.get(focusIndex).length(), bounds);
        int wordHeight = bounds.height();
        int wordWidth = bounds.width();
        if ("热门".equals(letters.get(focusIndex))){
            canvas.drawText("HOT", letterX-hintBitmap.getWidth()/2-wordWidth-50, touchY+wordHeight/2, hintPaint);
        } else {
            canvas.drawText(letters.get(focusIndex), letterX-hintBitmap.getWidth()/2-wordWidth-50, touchY+wordHeight/2, hintPaint);
        }
    }

    /**
     * Draw the letters on the right
     *
     * @param canvas
     */
    private void drawLetters(Canvas canvas) {
        RectF rectF=new RectF();
        rectF.left=letterX-textSize;
        rectF.right=letterX+textSize;
        rectF.top=textSize/2;
        rectF.bottom=viewHeight-textSize/2;
        letterPaint.reset();
        letterPaint.setStyle(Paint.Style.FILL);
        letterPaint.setColor(Color.parseColor("#F9F9F9"));
        letterPaint.setAntiAlias(true);
        letterPaint.reset();
        letterPaint.setStyle(Paint.Style.STROKE);
        letterPaint.setColor(letterColor);
        letterPaint.setAntiAlias(true);
        for (int i = 0; i < letters.size(); i++) {
            //draw letters
            letterPaint.reset();
            letterPaint.setColor(letterColor);
            letterPaint.setAntiAlias(true);
            letterPaint.setTextSize(textSize);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = letterPaint.getFontMetrics();
            float textWidth = Math.abs(-fontMetrics.bottom - fontMetrics.top);
            // Example: half text height 10, itemHeight 39 and padding 20 put entry 2 at y = 10 +
            // 78 + 20 = 108.
            float letterY = textWidth / 2 + itemHeight * i + padding;
            // The focused entry is skipped here; its y is saved in focusY so drawFocusLetter can
            // paint it in focusColor.
            if (i == focusIndex) {
                // get focus letter Y coordinates
                focusY = letterY;
            }else {
                // “热门”显示为 HOT
                if ("热门".equals(letters.get(i))){
                    canvas.drawText("HOT", letterX, letterY, letterPaint);
                }else {
                    canvas.drawText(letters.get(i), letterX, letterY, letterPaint);
                }
            }
        }
    }

    private void drawFocusLetter(Canvas canvas) {
        // draw the focusing letter
        if (focusIndex != -1) {
            letterPaint.reset();
            letterPaint.setColor(focusColor);
            letterPaint.setTextSize(textSize);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            if ("热门".equals(letters.get(focusIndex))){
                canvas.drawText("HOT", letterX, focusY, letterPaint);
            } else {
                canvas.drawText(letters.get(focusIndex), letterX, focusY, letterPaint);
            }
            // draw the hint letter near to bubble
            if (animProgress >= 0.9F) {
                String val = letters.get(focusIndex);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textWidth = Math.abs(-fontMetrics.bottom - fontMetrics.top);
                float letterY = textWidth / 2 + touchY;
                canvas.drawText(val, hintX, letterY, textPaint);
            }
        }
    }

    /**
     * Builds a closed path hugging the right edge from touchY − 3·radius to touchY + 3·radius out
     * of three quadratic curves, and fills it. How far the curves reach left scales with
     * animProgress, and at 0 every point lies on x = viewWidth. With radius 20 and touchY 300, the
     * path runs from y 240 through the middle control point (viewWidth − 36·animProgress, 300) to
     * y 360.
     */
    private void drawBar(Canvas canvas){
        barPath.reset();

        // move to start point
        barPath.moveTo(viewWidth, touchY - radius * 3);

        // draw the top arc
        int arcTopX = touchY - radius * 2;
        int arcTopEndX = (int) (viewWidth - radius * Math.cos(QUARTER_PI) * animProgress);
        int arcTopEndY = (int) (arcTopX + radius * Math.sin(QUARTER_PI));
        barPath.quadTo(viewWidth, arcTopX, arcTopEndX, arcTopEndY);

        // draw the middle arc
        int arcMiddleX = (int) (viewWidth - radius * 1.8F * Math.sin(HALF_PI) * animProgress );
        int arcMiddleY = touchY;
        int arcMiddleEndX = arcTopEndX;
        // Ends at touchY + 2r − r·cos(π/4), about 325 for r 20, which mirrors the top curve's end
        // near 274 about touchY.
        int arcMiddleEndY = (int) (touchY + radius * 2 - radius * Math.cos(QUARTER_PI));
        barPath.quadTo(arcMiddleX, arcMiddleY, arcMiddleEndX, arcMiddleEndY);

        // draw the bottom arc
        int arcBottomX = touchY + radius * 2;
        int arcBottomEndX = viewWidth;
        int arcBottomEndY = arcBottomX + radius;
        barPath.quadTo(viewWidth, arcBottomX, arcBottomEndX, arcBottomEndY);

        barPath.close();
        canvas.drawPath(barPath,bgPaint);
    }

    private void drawCircle(Canvas canvas) {
        // calculate the x coordinates of center-point
        hintX = viewWidth + circleRadius -
                (radius * 2 + circleRadius * 2) * animProgress;

        circlePath.reset();
        circlePath.addCircle(hintX, touchY, circleRadius, Path.Direction.CW);
        // Path.op is available from API 19, and there the bar is cut out of the circle so the two
        // translucent fills do not overlap. On older versions the circle is drawn whole.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            circlePath.op(barPath, Path.Op.DIFFERENCE);
        }
        circlePath.close();
        canvas.drawPath(circlePath, bgPaint);
    }

    /**
     * Scans all entries: with duplicates the last match wins, and an unknown string leaves the
     * focus as it was.
     */
    public void setFocus(String str){
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).equals(str)) {
                focusIndex = i;
                invalidate();
            }
        }
    }

    public void setNothingFocus(){
        focusIndex = -1;
        invalidate();
    }

    private void animateTo(float value) {
        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.cancel();
        animator.setFloatValues(value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animProgress = (Float) valueAnimator.getAnimatedValue();
                if (animProgress == 1F && previousIndex != touchIndex && touchIndex >= 0 && touchIndex < letters.size()) {
                    focusIndex = touchIndex;
                    if (listener != null) {
                        listener.onLetterChange(letters.get(touchIndex));
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Set the callback while the touching event has changed
     *
     * @param listener
     */
    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        // Measured again, so itemHeight follows the new letter count; the old focus goes.
        this.letters = letters;
        focusIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * This interface is for the touching event changing listener while
     * the finger moving on the side bar.
     */
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
