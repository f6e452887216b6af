package com.oblerex.watch.mtime.watchturntable;

import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the main looper, its clock moving 50 ms a step, until a condition holds: for calls answered
 * from other threads and for delayed posts.
 */
public final class Wait {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Lays a list out as its screen would, so that its rows exist.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        return list;
    }

    /**
     * Taps a view as a user does: the checked-in ButterKnife bindings ignore a tap until the one
     * before has been handled on the main looper.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
