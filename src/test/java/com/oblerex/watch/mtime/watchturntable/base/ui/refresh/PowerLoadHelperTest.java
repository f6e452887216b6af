/*
 * Drives PowerLoadHelper through real drag gestures on a SmartRefreshLayout and counts the refresh
 * and load-more callbacks. setUp builds a content frame holding three children with the data,
 * empty and fail ids, then calls initLoaderFrame. The helper subclass only counts its initData and
 * loadMore calls. assertShown checks that the expected child is visible and the other two are
 * gone. Later pulls count only once the previous refresh or load has been given an outcome.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.oblerex.watch.mtime.watchturntable.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerLoadHelperTest {
    private SmartRefreshLayout refreshLayout;
    private View data;
    private View empty;
    private View fail;
    private int refreshes;
    private int loads;
    private PowerLoadHelper helper;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshLayout = new SmartRefreshLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        data = child(content, R.id.layoutDataContent);
        empty = child(content, R.id.layoutEmptyContent);
        fail = child(content, R.id.layoutLoadFail);
        refreshLayout.addView(content);
        // The layout is set as the activity's content, so touches reach it as they would on
        // screen.
        activity.setContentView(refreshLayout);
        helper = new PowerLoadHelper() {
            @Override
            protected void initData() {
                refreshes++;
            }

            @Override
            protected void loadMore() {
                loads++;
            }
        };
        // initLoaderFrame is called last, once the three children are already in place.
        helper.initLoaderFrame(refreshLayout);
    }

    private static View child(FrameLayout parent, int id) {
        View view = new View(parent.getContext());
        view.setId(id);
        parent.addView(view);
        return view;
    }

    /**
     * Sends down, move and up 10 ms apart. Dragging from y 10 to 400 pulls down to refresh, while
     * 400 to 10 pulls up to load more.
     */
    private void pull(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private void assertShown(View shown) {
        for (View view : new View[]{data, empty, fail}) {
            assertEquals(view == shown ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    @Test
    public void refreshOutcomes() {
        pull(10, 400);
        pull(10, 400);
        assertEquals("a refresh under way is not started again", 1, refreshes);
        // Each outcome ends the refresh and picks the visible child, so the next pull counts
        // again. After empty, then fail, then success, the count reaches 3.
        helper.refreshEmpty();
        assertShown(empty);
        pull(10, 400);
        assertEquals(2, refreshes);
        helper.refreshFail("down");
        assertShown(fail);
        pull(10, 400);
        helper.refreshSuccess();
        assertShown(data);
        assertEquals(3, refreshes);
    }

    @Test
    public void loadMoreOutcomesAndNoMoreData() {
        pull(400, 10);
        assertEquals("load-more is off until enabled", 0, loads);
        helper.enableLoadMore(true);
        pull(400, 10);
        // This pull arrives while the first load is still under way, so loads stays at 1.
        pull(400, 10);
        assertEquals(1, loads);
        // A failed load-more leaves the data view showing and does not switch to the fail view.
        helper.loadMoreFail("down");
        assertShown(data);
        pull(400, 10);
        assertEquals(2, loads);
        helper.loadMoreEmpty();
        // loadMoreEmpty ends the load. Setting noMoreData is what blocks the next pull, and
        // clearing it lets the following pull load again.
        helper.getLoadMaster().setNoMoreData(true);
        pull(400, 10);
        assertEquals("no more data stops load-more", 2, loads);
        helper.getLoadMaster().setNoMoreData(false);
        pull(400, 10);
        assertEquals(3, loads);
    }
}
