/*
 * Builds a row of dot views inside a given LinearLayout and marks one of them as current by making
 * it the only enabled dot, leaving its look to the background drawable. The constructor creates
 * count ImageViews with sizes and gaps converted from dp, adds them to the layout and enables the
 * first. select then moves the enabled flag from the previous index to the new one.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.R;

import java.util.LinkedList;
import java.util.List;

public class PointIndicator {

    private final String TAG = "PointIndicator";

    /**
     * The value in dp is used for both the dot size and the gap, and the constructor turns it into
     * pixels with DimensionConvert.dp2px.
     */
    private static final int DEFAULT_SIZE = 5;

    private List<View> points = new LinkedList<>();

    /**
     * It starts at 0, which matches the constructor enabling the first dot.
     */
    private int selectedIndex;

    private int pointSize = DEFAULT_SIZE;

    private int count;

    private int pointMargin = DEFAULT_SIZE;

    private int drawableRes;

    public PointIndicator(int count, LinearLayout linearLayout) {
        this(count, linearLayout, R.drawable.indicator_point_bg);
    }

    public PointIndicator(int count, LinearLayout linearLayout, int drawableRes) {
        this.count = count;
        // A count of zero or less throws, which guarantees that points.get(0) at the end of the
        // constructor exists.
        if (count <= 0) {
            throw new IllegalArgumentException("Param count must >0");
        }
        if (linearLayout == null) {
            throw new IllegalArgumentException("Param linearLayout is null");
        }

        Context context = linearLayout.getContext();
        pointSize = DimensionConvert.dp2px(context, pointSize);
        pointMargin = DimensionConvert.dp2px(context, pointMargin);
        this.drawableRes = drawableRes;

        for (int index = 0; index < count; index++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            View point = new ImageView(context);
            points.add(point);

            point.setBackgroundResource(this.drawableRes);
            point.setEnabled(false);

            // Only dots after the first get a left margin, so count 3 gives two gaps and no space
            // before the first dot.
            if (index != 0) {
                params.leftMargin = pointMargin;
            }

            point.setLayoutParams(params);
            linearLayout.addView(point);
        }
        points.get(0).setEnabled(true);
    }

    /**
     * The previous dot is disabled before the new one is enabled, so selecting the current index
     * leaves it enabled, and an index outside 0..count-1 throws from List.get.
     */
    public void select(int index) {
        XLog.d(TAG, "select:" + index);
        points.get(selectedIndex).setEnabled(false);
        points.get(index).setEnabled(true);
        selectedIndex = index;
    }
}
