/*
 * Puts a gap of spacing to the left of each item except the one at adapter position 0, with the
 * other three sides at zero, so gaps appear only between neighbouring items.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.decorate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleVerticalDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        int pos = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) does not match this check, so it keeps the left
        // gap.
        if(pos==0){
            outRect.left = 0;
        }
    }

    public SimpleVerticalDecoration(int spacing) {
        this.spacing = spacing;
    }
}
