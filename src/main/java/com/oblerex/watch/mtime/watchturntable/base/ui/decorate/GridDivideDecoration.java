/*
 * Gives each item of a grid RecyclerView spacing offsets based on its column, so gaps between
 * columns come out equal. With includeEdge the outer left, right and top edges also get a full
 * spacing. The two constructors differ only in whether includeEdge is set, and getItemOffsets
 * reads the three fields on every layout pass.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.decorate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDivideDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    public GridDivideDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    public GridDivideDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position
        // The column comes from the adapter position, which assumes each item takes one span and
        // rows fill in adapter order.
        int column = position % spanCount; // item column


        if (includeEdge) {
            // With spacing 30 and spanCount 3, columns get left/right of 30/10, 20/20 and 10/30.
            // Each inner gap is 10+20 = 30 and the outer edges are 30. Integer division truncates
            // when spacing is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spacing 30 and spanCount 3, columns get left/right of 0/20, 10/10 and 20/0.
            // Inner gaps are 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only the first row gets a top offset, and every row gets a bottom one, so rows end
            // up one spacing apart.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;   // item bottom
        }
    }

}
