/*
 * Puts the same spacing on all four sides of every item, so neighbouring items end up two spacings
 * apart and outer items one spacing from the list edge.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.decorate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StagedDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public StagedDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
