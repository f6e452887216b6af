package com.oblerex.watch.mtime.watchturntable.data.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the first row of a list a top margin and the last row a bottom margin, the others none.
 */
public class HeaderFooterMargin {
    private static final int DEFAULT_MARGIN_DP = 10;

    public static void adjustDefault(View view, int dataSize, int position) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int margin = Math.round(DEFAULT_MARGIN_DP * view.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = position == 0 ? margin : 0;
        params.bottomMargin = position == dataSize - 1 ? margin : 0;
        view.setLayoutParams(params);
    }
}
