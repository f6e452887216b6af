/*
 * Draws a vertical list of custom strings, each right-aligned 50 px from the right edge, and lets
 * the user pick one by touch. The height is split into navigators.size() + 3 equal rows, and label
 * i has its baseline at the bottom of row i + 1; indexForY inverts the same mapping for touches. A
 * gesture that starts within the rightmost 30 dp highlights the label under the finger and reports
 * it to the listener once per change. While the finger stays down, it also shows a tinted icon
 * with an enlarged copy of the label to its left. setFocus and setNothingFocus change the
 * highlight without calling the listener.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 含指示条的索引条，不使用字母的索引，自定义索引字符。
 * 触摸选中一个标签时，会出现一个指示条
 */
public class IndexBar extends View {

    public interface OnTouchingLetterChangeListener {

        /**
         * Receives the newly focused label each time a touch moves the focus to a different row.
         */
        void onTouchingLetterChanged(String s);
    }

    /**
     * Starts as the no-op from getDummyListener, so touch handling can call it without a null
     * check.
     */
    private OnTouchingLetterChangeListener listener;

    private List<String> navigators;

    /**
     * Index into navigators of the highlighted label; -1 means no label is highlighted.
     */
    private int focusIndex;

    private Paint textPaint;

    /**
     * Lifts each baseline by the font's bottom metric times spacingScale. Only measureHeight sets
     * it, and only when the height spec is not EXACTLY; otherwise it stays 0.
     */
    private float baselineOffset;

    private Paint selectedPaint;

    private float spacingScale;

    private Paint iconPaint;

    private Paint hintPaint; //popup text paint

    private Bitmap enlargeIcon;

    private Context context;

    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the enlarged hint is
     * drawn only while it is set.
     */
    private boolean touching = false;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public IndexBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    public void setNavigators(@NonNull List<String> navigators) {
        // The list is kept as given, not copied, and the layout request lets measureHeight
        // recompute the height for the new count.
        this.navigators = navigators;
        //重新请求布局
        requestLayout();
    }

    private void initAttributes(@NonNull Context context, AttributeSet attrs) {
        listener = getDummyListener();
        navigators = new ArrayList<>(0);
        focusIndex = 0;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
        // Defaults are a text size of 12 px and a spacing factor of 1.4.
        float textSize = a.getDimension(R.styleable.IndexBar_ibLetterSize, 12);
        a.getDimension(R.styleable.IndexBar_ibHintSize, 12);
        int textColor = a.getColor(R.styleable.IndexBar_ibLetterColor, ContextCompat.getColor(getContext(), R.color.text_gray_dark));
        spacingScale = a.getFloat(R.styleable.IndexBar_ibSpacingScale, 1.4f);
        int focusedTextColor = a.getColor(R.styleable.IndexBar_ibFocusColor, ContextCompat.getColor(getContext(), R.color.mainThemeBlue));
        a.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(focusedTextColor);

        //获取位图
        enlargeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.search_img_enlarge);
        //对位图进行颜色过滤
        iconPaint = new Paint();
        // SRC_IN keeps only the bitmap's opaque pixels and paints them in the theme red color,
        // which tints the icon.
        iconPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_bright_red), PorterDuff.Mode.SRC_IN));

        //画popup text
        hintPaint = new Paint();
        hintPaint.setTextSize(DimensionConvert.sp2px(context, 20));
        hintPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int w = getSuggestedMinWidth();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                w = Math.min(w, specSize);
                break;
            case MeasureSpec.EXACTLY:
                w = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return w;
    }

    private int getSuggestedMinWidth() {

        int max = 0;
        String maxText = "";
        for (String text : navigators) {
            if (max < text.length()) {
                max = text.length();
                maxText = text;
            }
        }

        return (int) (textPaint.measureText(maxText) + 0.5);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int curHeight = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            //实现文本换行高度
            baselineOffset = fontMetrics.bottom * spacingScale;
            // Example: 10 labels, a 14 px font height and the 1.4 scale give (10 + 3) * 14 * 1.4 =
            // 254.8, truncated to 254. AT_MOST caps this at the spec size, and UNSPECIFIED uses it
            // as is.
            int h = (int) ((navigators.size() + 3) * textHeight * spacingScale);
            if (specMode == MeasureSpec.AT_MOST) {
                curHeight = Math.min(h, specSize);
            } else {
                curHeight = h;
            }
        }

        return curHeight;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int totalH = getHeight();
        int w = getWidth();

        if (totalH == 0) {
            return;
        }

        if (navigators.isEmpty()) {
            return;
        }

        //项目之间的间隔
        int singleH = totalH / (navigators.size() + 3);
        // Example: a height of 260 with 10 labels gives 20 px rows, so label 0 has its baseline at
        // 40 and label 9 at 220 before baselineOffset is subtracted. No baseline falls in the
        // first row or the last two.
        int paddingT = singleH;

        String navigator;
        for (int i = 0; i < navigators.size(); i++) {
            navigator = navigators.get(i);
            //文字靠右，距右边50px
            float ficX = w - textPaint.measureText(navigator) - 50;
            float ficY = paddingT * (i + 2);
            if (i == focusIndex) {
                //绘制被touch字母
                canvas.drawText(navigators.get(i), ficX, ficY - baselineOffset, selectedPaint);
                // The hint is skipped for empty labels and when no gesture is active, so a focus
                // set through setFocus shows only the colored label.
                if (navigators.get(i).length() > 0 && touching) {

                    //绘制指示条
                    /*
                    选中文字的边界，只用到高度
                     */
                    Rect selectedTL = new Rect();
                    selectedPaint.getTextBounds(navigators.get(i), 0, navigators.get(i).length(),
                            selectedTL);

                    // Both heights come from the text's visible bounds and are used to center the
                    // icon and the hint text vertically on the selected label.
                    int selectedTextHeight = selectedTL.height();

                    /*
                    指示条内选中文字的边界
                     */
                    Rect hinTL = new Rect();
                    hintPaint.getTextBounds(navigators.get(i), 0, navigators.get(i).length(),
                            hinTL);

                    int hintTextHeight = hinTL.height();

                    // The icon ends 20 px left of the label and is centered on the label's visible
                    // height. The larger hint text starts half the icon width plus 70 px left of
                    // the label.
                    canvas.drawBitmap(enlargeIcon, ficX - enlargeIcon.getWidth() - 20,
                            ficY - baselineOffset - enlargeIcon.getHeight() / 2 - selectedTextHeight / 2
                            , iconPaint);

                    canvas.drawText(navigators.get(i), ficX - enlargeIcon.getWidth() / 2 - 70, ficY - baselineOffset - selectedTextHeight / 2 + hintTextHeight / 2, hintPaint);
                }


            } else {
                canvas.drawText(navigators.get(i), ficX, ficY - baselineOffset, textPaint);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();
        final int oldFocusIndex = focusIndex;
        final OnTouchingLetterChangeListener listener = this.listener;
        final int index = indexForY(y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /*
                当滑动位置在字母条区域内才生效
                 */
                if (x < getWidth() - DimensionConvert.dp2px(context, 30)) {
                    return false;
                }
                /*
                 控制显示touch item 指示条
                 */
                touching = true;
                // The listener fires only when the row changes and the index is in range; repeated
                // events on the same row do nothing. Every event that gets past the x check
                // returns true and is consumed.
                if (oldFocusIndex != index && index >= 0 && index < navigators.size()) {
                    listener.onTouchingLetterChanged(navigators.get(index));
                    focusIndex = index;
                    /*
                   绘制新焦点text
                     */
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldFocusIndex != index && index >= 0 && index < navigators.size()) {
                    listener.onTouchingLetterChanged(navigators.get(index));
                    focusIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger hides the hint but keeps the focused label highlighted.
                touching = false;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 刷新焦点字符
     */
    public void setFocus(String navigator) {
        // Walks the whole list, so with duplicate labels the last match wins; an unknown label
        // leaves the focus unchanged.
        for (int i = 0; i < navigators.size(); i++) {
            if (navigators.get(i).equals(navigator)) {
                focusIndex = i;
                invalidate();
            }
        }
    }

    /**
     * 取消焦点字符设置
     */
    public void setNothingFocus() {
        focusIndex = -1;
        invalidate();
    }

    private int indexForY(float y) {
        // Maps y onto the size + 3 rows that onDraw uses, where label i fills row i + 1, clamped
        // to 0..size-1. Example: height 260, 10 labels and y 130 give row 6, label 5. With no
        // labels the result is -1, which callers reject.
        int index = (int) (y / getHeight() * (navigators.size() + 3)) - 1;
        if (index >= navigators.size()) {
            index = navigators.size() - 1;
        } else if (index < 0) {
            index = 0;
        }
        return index;
    }

    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);
    }

    @NonNull
    private OnTouchingLetterChangeListener getDummyListener() {
        return new OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

            }
        };
    }
}
