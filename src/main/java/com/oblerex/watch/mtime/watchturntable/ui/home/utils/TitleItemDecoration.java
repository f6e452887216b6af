/*
 * Each item whose letters differ from the item before it starts a group. getItemOffsets reserves a
 * band of titleHeight above that item, and onDraw paints a grey band with the letters into that
 * space. Both methods use startsGroup on the same list the adapter shows. A header appears at
 * every run of equal letters, so the list has to be ordered by letters to get a single header per
 * letter.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblerex.watch.mtime.watchturntable.ui.home.model.HomeSearchBrandBean;

import java.util.List;

/**
 * Draws a letter header above the first brand of each letter.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<HomeSearchBrandBean> data;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int padding;

    public TitleItemDecoration(Context context, List<HomeSearchBrandBean> data) {
        this.data = data;
        // Sizes are converted from dp to pixels: at density 2, the header is 60 px tall and the
        // text is inset 32 px. The 14 sp text size uses scaledDensity, so it follows the user's
        // font scale.
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        padding = (int) (16 * density);
        background.setColor(Color.parseColor("#F5F5F5"));
        text.setColor(Color.parseColor("#333333"));
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private boolean startsGroup(int position) {
        // With letters "A", "A", "B", headers start at positions 0 and 2; position 0 always starts
        // a group and is never compared with a previous item.
        return position == 0 || !data.get(position).getLetters().equals(data.get(position - 1).getLetters());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 (NO_POSITION) for a view being removed, and any
        // position beyond the list also gets no offset, so startsGroup is never called out of
        // range.
        if (position >= 0 && position < data.size() && startsGroup(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < data.size() && startsGroup(position)) {
                int bottom = child.getTop();
                // The band fills the space reserved by getItemOffsets, from titleHeight above the
                // child's top down to that top, and spans the width between the parent's paddings.
                canvas.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
                // Baseline example: with a 60 px band and 28 px text, the baseline sits 16 px
                // above the child's top, which roughly centres the text. Drawing in onDraw places
                // the band beneath the item views.
                canvas.drawText(data.get(position).getLetters(), parent.getPaddingLeft() + padding,
                        bottom - (titleHeight - text.getTextSize()) / 2, text);
            }
        }
    }
}
