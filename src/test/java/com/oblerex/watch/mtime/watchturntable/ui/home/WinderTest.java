/*
 * Robolectric tests of the home screen inside MainActivity: scanning for and connecting to a
 * winder, starting and stopping it, setting the direction, battery display, turns per day, the
 * other screens home opens, and rebuilds of the home view. setUp starts a BackendStandIn, grants
 * fine location and builds MainActivity before every test. connect() powers on one WinderStandIn
 * at MAC on first use, then walks the scan dialog through to a connected state. Later checks read
 * both the home screen's texts and the state the WinderStandIn recorded. The WinderInfoManager and
 * ZiApp singletons hold the connection and the settings the assertions read.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.zilib.http.RemoteResponse;
import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.RecordBean;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.host.WinderStandIn;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAboutActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeMyWatchActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeRecordActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeTimeActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.SettingNumActivity;
import com.oblerex.watch.mtime.watchturntable.ui.me.user.HomeUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WinderTest {
    /**
     * The powered-on winder uses this address, and both the scan row's label and the saved device
     * are checked against it.
     */
    private static final String MAC = "00:11:22:AA:BB:CC";
    private BackendStandIn backend;
    /** Switched on by the first connect. */
    private WinderStandIn winder;
    /**
     * The controller is kept so tests can pause, stop, restart and recreate the activity. main
     * must be reassigned after a recreate.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        // Location is granted before the activity is built. aRefusedLocationOnlySaysSo denies it
        // again to show that no scan starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // Drains the tasks posted during setup, so every test begins from a settled home screen.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the scan dialog's list after layout, so its row holders can be read.
     */
    private static RecyclerView list(Dialog dialog) {
        return Wait.laidOut(dialog.findViewById(R.id.list_bluetooth));
    }

    /**
     * The winder is powered on only once per test and reused on each reconnect, so state it
     * recorded earlier, such as turns, is kept. The scan dialog shows its progress bar until the
     * looper runs, and then exactly one row appears. The final sleep and looper drain let work
     * scheduled after connecting run, since turnsSetWhileUnlinkedReachTheWinderWhenItConnects
     * reads the winder's turns right after this returns.
     */
    private void connect() throws Exception {
        if (winder == null) {
            winder = WinderStandIn.powerOn(MAC);
        }
        Wait.click(main.findViewById(R.id.layout_blue));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBarLarge).getVisibility());
        ShadowLooper.idleMainLooper();
        RecyclerView list = list(dialog);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getString(R.string.str_blue_name), ((TextView) row.findViewById(R.id.home_record_text_day)).getText().toString());
        assertEquals("Mac: " + MAC, ((TextView) row.findViewById(R.id.txt_mac_address)).getText().toString());
        row.performClick();
        Wait.until(() -> text(R.id.txt_link_state).equals(main.getString(R.string.str_connected)));
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectingFindsTheWinderAndKeepsIt() throws Exception {
        connect();
        assertTrue(WinderInfoManager.getInstance().getIsConnected());
        assertEquals(WinderStandIn.NAME, WinderInfoManager.getInstance().getModel());
        assertEquals(MAC, WinderInfoManager.getInstance().getDevice());
        // Connecting also sets ZiApp's current device to the winder's address.
        assertEquals(MAC, ZiApp.getInstance().getmCurrentDevice().getAddress());

        Wait.click(main.findViewById(R.id.layout_blue));
        ShadowLooper.idleMainLooper();
        View row = list(ShadowDialog.getLatestDialog()).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("the connected winder has its tick", View.VISIBLE, row.findViewById(R.id.home_is_ok).getVisibility());
    }

    @Test
    public void noWinderFoundAndNotConnected() throws Exception {
        Wait.click(main.findViewById(R.id.layout_blue));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Advancing the main looper 11 seconds with no winder powered on ends the scan: txt_none
        // shows and the progress bar is gone.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_none).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBarLarge).getVisibility());

        // Pressing start while not connected only shows the str_connect_first toast and leaves the
        // start flag off.
        Wait.click(main.findViewById(R.id.img_btn_start));
        assertEquals(main.getString(R.string.str_connect_first), ShadowToast.getTextOfLatestToast());
        assertFalse(WinderInfoManager.getInstance().getIsStart());
    }

    @Test
    public void aRefusedLocationOnlySaysSo() {
        // The denied result is delivered by hand to the fragment tagged "RxPermissions". It is
        // expected to show the refusal toast and open no scan dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Wait.click(main.findViewById(R.id.layout_blue));
        main.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.common_refuse_permission_msg), ShadowToast.getTextOfLatestToast());
        assertNull("no scan", ShadowDialog.getLatestDialog());
    }

    @Test
    public void startAndStopWinding() throws Exception {
        connect();
        // The first click starts the winder and switches the labels to stop and winding. The
        // second click stops it and restores the start label.
        Wait.click(main.findViewById(R.id.img_btn_start));
        assertTrue(winder.isRunning());
        assertTrue(WinderInfoManager.getInstance().getIsStart());
        assertEquals(main.getString(R.string.stop), text(R.id.txt_start_tip));
        assertEquals(main.getString(R.string.str_tip_winding), text(R.id.txt_tip));

        Wait.click(main.findViewById(R.id.img_btn_start));
        assertFalse(winder.isRunning());
        assertFalse(WinderInfoManager.getInstance().getIsStart());
        assertEquals(main.getString(R.string.start), text(R.id.txt_start_tip));
    }

    @Test
    public void theDirectionGoesToTheWinder() throws Exception {
        connect();
        Wait.click(main.findViewById(R.id.layout_rotation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog ticks the current direction. It starts on option 1; picking layout_2 sends
        // ANTICLOCKWISE, updates the label and closes the dialog. The reopened dialog then ticks
        // option 2, and layout_3 sends ALTERNATE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_checked_1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.img_checked_2).getVisibility());
        dialog.findViewById(R.id.layout_2).performClick();
        assertEquals(WinderStandIn.ANTICLOCKWISE, winder.getDirection());
        assertEquals(main.getString(R.string.str_anticlockwise), text(R.id.txt_rotation_state));
        assertFalse(dialog.isShowing());

        Wait.click(main.findViewById(R.id.layout_rotation));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.img_checked_1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_checked_2).getVisibility());
        dialog.findViewById(R.id.layout_3).performClick();
        assertEquals(WinderStandIn.ALTERNATE, winder.getDirection());
        assertEquals(main.getString(R.string.str_alternate), text(R.id.txt_rotation_state));
    }

    @Test
    public void theBatteryShowsLevelChargingAndTip() throws Exception {
        connect();
        // Each battery notification needs a looper drain before the texts change. At 15% and not
        // charging the low tip shows; at 60% and charging the charging text shows and the tip is
        // emptied.
        winder.notifyBattery(15, false);
        ShadowLooper.idleMainLooper();
        assertEquals("15%", text(R.id.txt_battery_state));
        assertEquals(main.getString(R.string.str_battery_low), text(R.id.txt_battery_tip));
        winder.notifyBattery(60, true);
        ShadowLooper.idleMainLooper();
        assertEquals("60%", text(R.id.txt_battery_state));
        assertEquals(main.getString(R.string.str_charging), text(R.id.txt_charting));
        assertEquals("", text(R.id.txt_battery_tip));
    }

    @Test
    public void turnsPerDayComeBackFromTheirScreenAndGoToTheWinder() throws Exception {
        connect();
        // Turns per day opens SettingNumActivity for a result, and OK with no change returns "100"
        // as dateNum. Passing that back updates the label, saves it as the last setting and sends
        // 100 turns to the winder.
        Wait.click(main.findViewById(R.id.layout_rpd));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingNumActivity.class.getName(), request.getComponent().getClassName());
        SettingNumActivity setting = Robolectric.buildActivity(SettingNumActivity.class, request).setup().get();
        Wait.click(setting.findViewById(R.id.btn_ok));
        assertTrue(setting.isFinishing());
        assertEquals("100", shadowOf(setting).getResultIntent().getStringExtra("dateNum"));

        shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("100", text(R.id.txt_rpd_state));
        assertEquals("100", WinderInfoManager.getInstance().getLastSettingNum());
        assertEquals(100, winder.getTurns());
    }

    @Test
    public void theOtherScreensOpenFromHome() throws Exception {
        // The clock screen is expected to fill in a weekday label as soon as it is set up.
        Wait.click(main.findViewById(R.id.layout_time));
        Intent time = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeTimeActivity.class.getName(), time.getComponent().getClassName());
        Activity clock = Robolectric.buildActivity(HomeTimeActivity.class, time).setup().get();
        assertTrue(((TextView) clock.findViewById(R.id.home_time_week)).getText().length() > 0);

        main.findViewById(R.id.txt_tip).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeAboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(HomeAboutActivity.class, about).setup().get();
        ViewGroup tabs = aboutScreen.findViewById(R.id.magic_indicator);
        // Walks the indicator's views: its first child, that child's first child, then the second
        // tab at index 1. The test expects that tab to read the Maintnenance string, and clicking
        // it moves the pager to page 1.
        TextView care = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals(aboutScreen.getString(R.string.Maintnenance), care.getText().toString());
        care.performClick();
        assertEquals(1, ((ViewPager) aboutScreen.findViewById(R.id.home_about_viewpager)).getCurrentItem());

        Wait.click(main.findViewById(R.id.img_add_default));
        assertEquals(HomeMyWatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The user screen is opened only after connecting; its MAC_ADDRESS extra must equal the
        // winder's address, and BLE_NAME must be present.
        connect();
        Wait.click(main.findViewById(R.id.layout_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(MAC, more.getStringExtra("MAC_ADDRESS"));
        assertNotNull(more.getStringExtra("BLE_NAME"));
    }

    @Test
    public void theHomeScreenComesBackWhenItsViewIsRebuilt() {
        // Detaching and then attaching the home fragment destroys and rebuilds its view, and the
        // rebuilt view must read not connected. The final detach leaves the fragment detached when
        // the test ends.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.layout_main_content);
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        assertEquals(main.getString(R.string.str_not_connected), text(R.id.txt_link_state));
        fragments.beginTransaction().detach(home).commitNow();
    }

    @Test
    public void aReopenedHomeScreenSaysNotConnectedAndConnectsAgain() throws Exception {
        connect();
        // recreate builds a new MainActivity, so main is reassigned. The winder stays powered, but
        // the new screen reads not connected and its scan row has no tick. The open dialog is
        // dismissed before connect opens a fresh one, and the same winder is reused.
        main = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.str_not_connected), text(R.id.txt_link_state));
        Wait.click(main.findViewById(R.id.layout_blue));
        ShadowLooper.idleMainLooper();
        View row = list(ShadowDialog.getLatestDialog()).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.home_is_ok).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        connect();
        Wait.click(main.findViewById(R.id.img_btn_start));
        assertTrue(winder.isRunning());
    }

    /** How many winding records of this watch the server holds, as the records screen asks. */
    @SuppressWarnings("unchecked")
    private static int recordCount(String watchId) throws Exception {
        Calls.Answer page = new Calls.Answer();
        WatchRemoteSource.getMyRecord(new MapParams().append("watchId", watchId), page, Calls.LIFECYCLE);
        return ((RemoteResponse<RecordBean>) page.await().data).getData().getList().size();
    }

    @Test
    public void windingBeforeTurnsAreSetRecordsTheTurnsScreensDefault() throws Exception {
        Calls.logIn(backend);
        String watchId = Calls.addWatch(MAC, "m2", "Submariner Date");
        WinderInfoManager.getInstance().saveWatchId(watchId);
        connect();
        // Start and then stop are expected to leave two records on the server, which the records
        // screen is expected to show as one entry reading 600.
        Wait.click(main.findViewById(R.id.img_btn_start));
        Wait.click(main.findViewById(R.id.img_btn_start));
        Wait.until(() -> recordCount(watchId) == 2);
        HomeRecordActivity records = Robolectric.buildActivity(HomeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.home_record_recycler_view);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TextView turns = Wait.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_record_text_num);
        assertTrue(turns.getText().toString().contains("600"));
    }

    @Test
    public void turnsSetWhileUnlinkedReachTheWinderWhenItConnects() throws Exception {
        // The turns result "1500" is delivered by hand while no winder is connected, and the label
        // updates at once. Connecting afterwards is expected to pass those turns on to the winder.
        Wait.click(main.findViewById(R.id.layout_rpd));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("dateNum", "1500"));
        assertEquals("1500", text(R.id.txt_rpd_state));
        connect();
        assertEquals(1500, winder.getTurns());
    }

    @Test
    public void theWatchChosenInMyWatchesShowsOnComingBack() throws Exception {
        Calls.logIn(backend);
        Calls.addWatch(MAC, "m4", "Seamaster 300");
        Wait.click(main.findViewById(R.id.img_add_default));
        // The home screen is paused and stopped while my-watches is in front, and then restarted.
        // Choosing the watch there is expected to hide img_add_default once home is resumed.
        screen.pause().stop();
        HomeMyWatchActivity watches = Robolectric.buildActivity(HomeMyWatchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = watches.findViewById(R.id.home_add_watch_rv);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        Wait.laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.restart().start().resume();
        Wait.until(() -> main.findViewById(R.id.img_add_default).getVisibility() == View.GONE);
    }
}
