/*
 * Drives smooth scrolling at an adjustable pace. smoothScrollToPosition builds a scroller that
 * asks this manager for the scroll direction and takes its per-pixel time from scrollSpeedFactor.
 * setSpeedSlow overwrites that factor, so a change only affects scrolls started after it.
 */
package com.oblerex.watch.mtime.watchturntable.login.manger;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per pixel before division by screen density, so a larger value gives a slower
     * scroll.
     */
    private float scrollSpeedFactor = 25;
    private Context context;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScollLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // This returns the milliseconds it takes to
            // scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by density keeps the time for a physical distance steady across
                // screens; for example, a factor of 25 on density 2.0 gives 12.5 ms per pixel.
                return scrollSpeedFactor / displayMetrics.density;
            }
        };

        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }


    public void setSpeedSlow(float speed) {
        // The new factor is the given speed plus 0.3 per density unit; for example, speed 10 on
        // density 3.0 gives 10 + 0.9 = 10.9 ms per pixel before the division above.
        this.scrollSpeedFactor = speed + 0.3f * context.getResources().getDisplayMetrics().density;
    }
}
