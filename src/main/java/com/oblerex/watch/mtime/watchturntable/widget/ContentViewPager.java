/*
 * A ViewPager that sets its own height from the page currently in view. After the normal measure
 * pass, onMeasure finds the child nearest the scroll position and measures it again. It then
 * passes that child's height to resolveHeight, which applies the parent's height mode. Selecting a
 * page calls requestLayout, so the height follows the new page. That listener is added only by the
 * constructor that takes attributes.
 */
package com.oblerex.watch.mtime.watchturntable.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ContentViewPager extends android.support.v4.view.ViewPager
{

    public ContentViewPager(Context context)
    {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int position)
            {
                requestLayout();
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the current page, the child laid out nearest to where the pager
        // has scrolled, measured with the pager's own specs. Before the first layout all sit at
        // 0, and the first child added is the first page.
        View view = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is scored by its left edge's distance from the visible start. With
            // 1080-wide pages and scrollX 1080, the child at left 1080 scores 0 and wins, and on a
            // tie the earlier child is kept.
            if (view == null || Math.abs(child.getLeft() - getPaddingLeft() - getScrollX()) < Math.abs(view.getLeft() - getPaddingLeft() - getScrollX())) {
                view = child;
            }
        }
        if(view != null)
            view.measure(widthMeasureSpec, heightMeasureSpec);
        // The width stays as the superclass measured it; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, view));
    }

    private int resolveHeight(int heightMeasureSpec, View view)
    {
        // EXACTLY keeps the given size, and AT_MOST caps the page height at it: an 800 spec gives
        // 500 for a 500-tall page and 800 for a 900-tall one. UNSPECIFIED takes the page height,
        // and when there is no page the last two modes give 0.
        int mode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        switch(mode)
        {
        case android.view.View.MeasureSpec.EXACTLY:
            break;

        case android.view.View.MeasureSpec.AT_MOST:
            height = Math.min(view != null ? view.getMeasuredHeight() : 0, height);
            break;

        default:
            height = view != null ? view.getMeasuredHeight() : 0;
            break;
        }
        return height;
    }
}
