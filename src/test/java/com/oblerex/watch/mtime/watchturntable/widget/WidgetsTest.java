package com.oblerex.watch.mtime.watchturntable.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAboutActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.MyWatchPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
    }

    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void theCircleBarDrawsItsTrackAndWheel() {
        CircleBar bar = new CircleBar(activity);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 400);
        Canvas canvas = canvas();
        bar.draw(canvas);
        assertEquals(2, shadowOf(canvas).getArcPaintHistoryCount());
    }

    @Test
    public void aClockMadeInCodeRunsAndWrapsADay() {
        TimeView clock = new TimeView(activity);
        clock.setTotalSecond(24 * 3600 + 3725);
        assertEquals(1, clock.getHour());
        assertEquals(2, clock.getMin());
        clock.start();
        clock.onClose();
    }

    @Test
    public void aShorterLetterListDropsTheOldFocus() {
        WaveSideBar bar = new WaveSideBar(activity);
        bar.setLetters(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("")));
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 520);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 199, 500, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 199, 510, 0));
        bar.setLetters(Arrays.asList("A", "B"));
        bar.draw(canvas());
    }

    @Test
    public void aPagerFarFromItsFirstPageTakesThatPagesHeight() {
        ContentViewPager pager = new ContentViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new Space(container.getContext());
                page.setMinimumHeight(100 + 10 * position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(5, false);
        ShadowLooper.idleMainLooper();
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(150, pager.getMeasuredHeight());
    }

    @Test
    public void theWatchMenuShowsAgainAfterItWasDismissed() {
        View anchor = activity.findViewById(android.R.id.content);
        MyWatchPop pop = new MyWatchPop(activity);
        pop.showPop(anchor).setOnItemClick(new MyWatchPop.OnItemClick() {
            @Override
            public void onLayoutClickEdit() {
            }

            @Override
            public void onLayoutClickDel() {
            }

            @Override
            public void onDisMiss() {
            }
        });
        assertTrue(pop.disMissPop());
        pop.showPop(anchor);
        assertTrue(pop.disMissPop());
    }
}
