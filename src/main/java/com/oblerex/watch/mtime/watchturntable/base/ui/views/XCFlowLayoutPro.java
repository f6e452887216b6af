/*
 * Lays children out left to right and wraps to a new row when the next child, including its
 * horizontal margins, would exceed the available width. onMeasure sums row widths and heights to
 * size the layout when the size is not fixed exactly. onLayout groups the children into rows
 * again, stores them in rows and rowHeights, and then stacks each row below the one before it.
 * Both passes cast child params to MarginLayoutParams, so every child must carry them.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayoutPro extends ViewGroup {

    /**
     * Index-aligned with rowHeights and rebuilt on each layout pass.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    public XCFlowLayoutPro(Context context) {
        this(context,null);
    }

    public XCFlowLayoutPro(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public XCFlowLayoutPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int totalHeight = 0;
        int totalWidth = 0;
        int rowWidth = 0;
        int rowHeight = 0;

        int count = getChildCount();


        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);

            LayoutParams layoutParams = child.getLayoutParams();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams)layoutParams;

            int childWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            // Wraps when the child would overflow. For example, with a width of 300 and children
            // 120 px wide including margins, the first two make rowWidth 240; the third gives 360
            // > 300, so totalWidth becomes 240 and a new row starts at 120.
            if(rowWidth + childWidth > selfWidth){
                //换行了
                totalWidth = Math.max(totalWidth,rowWidth);
                rowWidth = childWidth;
                totalHeight += rowHeight;
                rowHeight = childHeight;
            }else{
                //未换行
                rowWidth = rowWidth + childWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }

            // The last child closes the final row; with no children both totals stay 0.
            if(i == count - 1){
                totalWidth = Math.max(totalWidth,rowWidth);
                totalHeight += rowHeight;
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY uses the spec size; AT_MOST and UNSPECIFIED use the content totals as they are,
        // without clamping them to the spec size.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY)?selfWidth:totalWidth,(heightMode == MeasureSpec.EXACTLY)?selfHeight:totalHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout can run many times, so the row lists are emptied first.
        rows.clear();
        rowHeights.clear();

        int selfWidth = getWidth();

        int rowWidth = 0;
        int rowHeight = 0;

        List<View> rowViews = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Uses the same wrap rule as onMeasure, measured against the current width. If the
            // first child is already wider than the layout, an empty row of height 0 is stored
            // before it.
            if(childWidth + rowWidth + lp.leftMargin + lp.rightMargin > selfWidth){
                rowHeights.add(rowHeight);
                rows.add(rowViews);

                rowWidth = 0;
                rowHeight = lp.topMargin + childHeight + lp.bottomMargin;
                rowViews = new ArrayList<>();
            }
            rowWidth = rowWidth + childWidth + lp.leftMargin + lp.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);

            rowViews.add(child);
        }
        // Stores the final row; with no children this is one empty row of height 0.
        rowHeights.add(rowHeight);
        rows.add(rowViews);

        int rowCount = rows.size();
        int sumTop = 0;
        for (int row = 0; row < rowCount; row++) {
            List<View> views = rows.get(row);
            int top = sumTop;
            int height = rowHeights.get(row);
            int sumLeft = 0;
            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                // GONE children are not placed and do not advance sumLeft, although they still
                // count in the row grouping.
                if(child.getVisibility() == GONE){
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child is offset by its left and top margins within its row. A row's top is
                // the sum of the heights of the rows above it.
                int left = sumLeft + lp.leftMargin;
                int rightTop = top + lp.topMargin;
                child.layout(left,rightTop , left + child.getMeasuredWidth(), rightTop + child.getMeasuredHeight());
                sumLeft += child.getMeasuredWidth()+lp.leftMargin + lp.rightMargin;
            }
            sumTop += height;
        }
    }

    /**
     * Returns MarginLayoutParams so margins set in XML are read and the casts in both passes
     * succeed for inflated children.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }
}
