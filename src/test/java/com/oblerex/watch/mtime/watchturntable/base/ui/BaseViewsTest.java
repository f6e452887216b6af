/*
 * Checks custom base views and adapters inside a HomeAboutActivity that is created before every
 * test. List tests use Words, a SimpleRecAdapter of one-line text rows, in a RecyclerView that
 * Wait.laidOut measures at 800 × 3000 so its rows get created. The other tests build each view in
 * code, give it an explicit size, then touch, measure or draw it and check the outcome. Draw-only
 * tests pass as long as nothing throws.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.base.ui.adapter.SimpleRecAdapter;
import com.oblerex.watch.mtime.watchturntable.base.ui.decorate.TextInputDecorate;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.CustomCurveChart;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.FloatingBarItemDecoration;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.IndexBar;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.XCFlowLayoutPro;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.ZoomImageView;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {
    private Activity activity;

    /** A list of words, a text row each. */
    private static class Words extends SimpleRecAdapter<String, RecyclerView.ViewHolder> {
        Words(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            // The platform's one-line list item has a TextView as its root, so onBindViewHolder
            // can cast itemView directly.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(View view) {
            // An empty anonymous holder is enough, because binding goes through itemView alone.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * data is the list held by SimpleRecAdapter, and position indexes it directly.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
    }

    /**
     * The list is laid out at once, so that later layouts only add or rebind rows.
     */
    private RecyclerView list(Words words) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(words);
        return Wait.laidOut(list);
    }

    @Test
    public void anAppendedPageReportsItsOwnRows() {
        Words words = new Words(activity);
        RecyclerView list = list(words);
        words.setData(Arrays.asList("a", "b"));
        List<int[]> inserted = new ArrayList<>();
        // The observer is registered after setData, so only the append is recorded.
        words.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        words.addData(Arrays.asList("c", "d"));
        // Two rows are already present, so appending two reports an insert starting at position 2
        // with a count of 2.
        assertArrayEquals(new int[]{2, 2}, inserted.get(0));
        Wait.laidOut(list);
        // After a fresh layout all four rows exist, since 3000 px is tall enough for them.
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void theFloatingBarDrawsWhileARowIsBeingInserted() {
        Words words = new Words(activity);
        // Data is set before the list is laid out, so rows exist when the decoration is added. The
        // map puts label A over position 0.
        words.setData(Arrays.asList("Audemars", "Breguet"));
        RecyclerView list = list(words);
        list.addItemDecoration(new FloatingBarItemDecoration(activity, Collections.singletonMap(0, "A"), R.color.blue, 14));
        // The row is inserted at 0 and the list is drawn straight away without a new layout. The
        // test passes if that draw finishes without throwing.
        words.addElement(0, "Alpina");
        list.draw(new Canvas(Bitmap.createBitmap(800, 3000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theUnderlineIsTheGivenDrawable() {
        TextInputEditText field = new TextInputEditText(activity);
        Drawable line = new ColorDrawable(0xFF3366FF);
        TextInputDecorate.setUnderLine(field, line);
        // assertSame requires the very drawable that was passed to become the background, not an
        // equal one.
        assertSame(line, field.getBackground());
    }

    @Test
    public void anIndexBarMadeInCodeMapsATouchToTheLabelDrawnThere() {
        IndexBar bar = new IndexBar(activity);
        bar.setNavigators(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"));
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        // 260 / 13 = 20 px per row, and x = 99 still lies inside the 100 px width.
        bar.layout(0, 0, 100, 260);
        String[] touched = new String[1];
        bar.setOnTouchingLetterChangedListener(letter -> touched[0] = letter);
        // label i is drawn on row i + 1 of 13 rows of 20 px: F (5) on 120..140
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 99, 122, 0));
        assertEquals("F", touched[0]);
    }

    @Test
    public void aWrappedFlowIsAsBigAsItsRows() {
        XCFlowLayoutPro flow = new XCFlowLayoutPro(activity);
        for (int width : new int[]{120, 120, 100}) {
            flow.addView(new View(activity), new ViewGroup.MarginLayoutParams(width, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // 120 + 120 fits in 300, but adding the 100 would make 340, so the third view wraps. The
        // width is therefore the widest row, 240, and the height is two rows of 40, which is 80.
        assertEquals(240, flow.getMeasuredWidth());
        assertEquals(80, flow.getMeasuredHeight());
    }

    @Test
    public void aDoubleTapBeforeAPictureKeepsTheScale() {
        ZoomImageView zoom = new ZoomImageView(activity);
        activity.setContentView(zoom);
        // Idling lets the view finish attaching before it is touched.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Two down/up pairs 60 ms apart make a double tap at (50, 50). The view has no image
            // set.
            zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 50, 50, 0));
        }
        // One second of looper time lets any zoom animation posted by the tap finish, so the scale
        // read is the final one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, zoom.getCurrentScale(), 0);
    }

    @Test
    public void aChartMadeWithItsContextDraws() {
        CustomCurveChart chart = new CustomCurveChart(activity);
        // The chart is laid out directly without a measure pass, giving it the 400 × 300 size of
        // the bitmap it draws into.
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }
}
