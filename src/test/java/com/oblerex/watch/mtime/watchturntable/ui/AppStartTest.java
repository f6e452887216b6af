/*
 * Tests the app's first screens. SplashActivity forwards to WelcomeActivity on first launch and to
 * StartActivity afterwards. The welcome pager reveals its start button on the last of four pages
 * and opens MainActivity. The main screen shows the saved winder state, and the base activity
 * shows and hides a loading dialog. The first test depends on its order: opening WelcomeActivity
 * clears the first-launch flag, so the second splash is routed differently.
 */
package com.oblerex.watch.mtime.watchturntable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.start.StartActivity;
import com.oblerex.watch.mtime.watchturntable.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The splash decides and finishes during setup(), so the intent it started can be read at
     * once.
     */
    private static Intent nextFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchWelcomesThenOpensTheMainScreen() {
        assertEquals(WelcomeActivity.class.getName(), nextFromSplash().getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Creating the welcome screen alone clears the first-launch flag, before any click.
        assertFalse(WinderInfoManager.getInstance().getIsFirst());
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        View start = welcome.findViewById(R.id.btn_start);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // Index 3 is the last of the four pages. Only there does the start button become visible.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());

        Wait.click(start);
        assertTrue(welcome.isFinishing());
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A second splash, built after the welcome, now goes to StartActivity.
        assertEquals(StartActivity.class.getName(), nextFromSplash().getComponent().getClassName());
    }

    @Test
    public void theMainScreenShowsTheWinderState() {
        // The value saved here must reappear in txt_rpd_state on the main screen.
        WinderInfoManager.getInstance().saveLastSettingNum("600");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper, such as fragment transactions, so the
        // FragmentWatch views exist before lookup.
        ShadowLooper.idleMainLooper();
        TextView link = main.findViewById(R.id.txt_link_state);
        assertNotNull("FragmentWatch is shown", link);
        // With no winder connected, the link label reads str_not_connected.
        assertEquals(main.getString(R.string.str_not_connected), link.getText().toString());
        assertEquals("600", ((TextView) main.findViewById(R.id.txt_rpd_state)).getText().toString());
    }

    @Test
    public void theBaseActivityShowsAndHidesItsLoadingDialog() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity serves only as a concrete activity that carries showLoading and
        // hideLoading.
        welcome.showLoading("Wait");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Wait", ((TextView) dialog.findViewById(R.id.loadingTextView)).getText().toString());
        welcome.hideLoading();
        assertFalse(dialog.isShowing());
    }
}
