/*
 * Spaces items of a staggered grid and can optionally paint a thin line under each visible child.
 * getItemOffsets gives items a right and bottom gap of dividerSize. It drops the gap on the last
 * item of each row and in the trailing partial row, and swaps those roles when the layout is
 * horizontal. onDraw paints lines only when the two-argument constructor turned them on, inset by
 * the padding fields or, with matchScreen, stretched across the screen width. Both constructors
 * read resources through the app singleton, so the application instance must already exist.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.decorate;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cydanix.zilib.util.android.ScreenUtils;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

public class StaggerDividerDecoration extends RecyclerView.ItemDecoration {
    int dividerSize;
    private final Drawable divider;

    private boolean drawDivider;
    private int screenWidth;
    /**
     * When true, lines run from x 0 to screenWidth and ignore the padding. screenWidth is set only
     * by the two-argument constructor, which is the only one that can enable drawing.
     */
    private boolean matchScreen = false;

    public void setDividerMatchScreen(boolean match){
        matchScreen = match;
    }

    public StaggerDividerDecoration(int space) {
        this.dividerSize = space;
        divider = createDividerDrawable();
        // Lines are inset by the activity horizontal margin on both sides until setLinePadingSpace
        // replaces these values.
        paddingLeft = ZiApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        paddingRight = paddingLeft;
    }

    public StaggerDividerDecoration(int space, boolean drawLine) {
        this.dividerSize = space;
        divider = createDividerDrawable();
        paddingLeft = ZiApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        paddingRight = paddingLeft;

        drawDivider = drawLine;
        screenWidth = ScreenUtils.getScreenWidth(ZiApp.getInstance());
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires a StaggeredGridLayoutManager. Any other manager, including
        // GridLayoutManager, throws ClassCastException here.
        StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        int spanCount = getSpanCount(parent);
        int count = parent.getAdapter().getItemCount();
        int childPos = parent.getChildAdapterPosition(view);

        if (linearLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = dividerSize;
            outRect.bottom = dividerSize;
            // Items at or past count - count % spanCount form the trailing partial row and lose
            // their bottom gap. For example, count 7 and spanCount 3 give a threshold of 6, so
            // only item 6 qualifies. When count divides evenly the threshold equals count and no
            // item matches.
            if (childPos >= count - (count % spanCount)) {
                outRect.bottom = 0;
            }
            // The last item of each row, positions 2, 5 and 8 for spanCount 3, loses its right gap
            // so the grid is flush on that side.
            if ((childPos + 1) % spanCount == 0) {
                outRect.right = 0;
            }
        } else { //水平布局
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = dividerSize;
            outRect.bottom = dividerSize;

            // In horizontal mode the roles swap: the last item of each column loses its bottom
            // gap, and the trailing partial column loses its right gap.
            if ((childPos + 1) % spanCount == 0) {
                outRect.bottom = 0;
            }
            if (childPos >= count - (count % spanCount)) {
                outRect.right = 0;
            }
        }
    }

    private ColorDrawable createDividerDrawable() {
        // The line color is resolved once per decoration from app resources through the singleton.
        int color = ZiApp.getInstance().getResources().getColor(R.color.gray_light_eeeeee);
        return new ColorDrawable(color);
    }

    int paddingLeft;
    int paddingRight;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (drawDivider) {
            drawDividers(c, parent, state);
        }
    }

    private void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = parent.getChildAt(childIndex);
            int left = child.getLeft();
            // The line starts half a divider gap below the child and is 2 pixels tall. For
            // example, dividerSize 20 and a child bottom of 100 draw from y 110 to 112.
            int top = child.getBottom() + dividerSize / 2;
            left += paddingLeft;
            int right = child.getRight() - paddingRight;
            int bottom = top + 2;

            if (matchScreen) {
                left = 0;
                right = screenWidth;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Replaces the left and right line insets. They have no effect while matchScreen is true.
     */
    public void setLinePadingSpace(int leftPading, int rightPading) {
        paddingLeft = leftPading;
        paddingRight = rightPading;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
