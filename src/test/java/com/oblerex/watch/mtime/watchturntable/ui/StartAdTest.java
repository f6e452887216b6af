/*
 * Checks that StartActivity always ends by opening MainActivity: after showing a banner with a
 * skip countdown and a skip click, when the backend lists no ads, and when the backend is stopped.
 * A BackendStandIn is started before each test and stopped after it.
 */
package com.oblerex.watch.mtime.watchturntable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.ui.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAdTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void assertOpensMain(final StartActivity start) throws Exception {
        // Waits until the screen finishes, then reads the one activity it started.
        Wait.until(start::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerShowsWithItsCountdownAndSkipOpensMain() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final View bottom = start.findViewById(R.id.layout_bottom);
        // The bottom layout becomes visible once the banner has loaded, which happens after
        // setup() returns.
        Wait.until(() -> bottom.getVisibility() == View.VISIBLE);
        TextView countdown = start.findViewById(R.id.start_skip_count_down);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The label must be the str_skip text, a space and one digit from 0 to 3.
        assertTrue(countdown.getText().toString().matches(start.getString(R.string.str_skip) + " [0-3]"));

        start.findViewById(R.id.start_skip).performClick();
        assertOpensMain(start);
    }

    @Test
    public void noBannerOpensMain() throws Exception {
        // Emptying the ad list before the screen starts leaves no banner to show.
        backend.getAds().clear();
        assertOpensMain(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    public void aServerThatIsDownOpensMain() throws Exception {
        // With the server stopped, the banner request fails and the screen must still move on.
        backend.stop();
        assertOpensMain(Robolectric.buildActivity(StartActivity.class).setup().get());
    }
}
