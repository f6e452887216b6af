/*
 * Robolectric tests of the my-watches and records screens against a BackendStandIn, covering
 * choosing a watch, deleting one, a delete the server refuses, the marked watch while winding, the
 * offline and lapsed-login case, and per-watch records. setUp saves one winder model and one MAC
 * address in the WinderInfoManager singleton, which the screens and windAndStop then share.
 * Watches are added through Calls before a screen is built, and each test waits for the list count
 * before it touches any row.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeMyWatchActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWatchesTest {
    /**
     * The same address is saved as the device in setUp, passed to Calls.addWatch, and sent with
     * every record.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        WinderInfoManager.getInstance().saveModel("Actions WP");
        WinderInfoManager.getInstance().saveDevice(MAC);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A start and a stop of the winder with this watch, as the home screen reports them. */
    private void windAndStop(String watchId, String revs) throws Exception {
        for (String operate : new String[]{"started", "stopped"}) {
            Calls.Answer recorded = new Calls.Answer();
            WatchRemoteSource.toRecord(new MapParams().append("winderModel", "Actions WP").append("winderDevice", MAC)
                    .append("watchId", watchId).append("operate", operate).append("revs", revs), recorded, Calls.LIFECYCLE);
            recorded.await();
        }
    }

    /**
     * Lays the list out before asking for the holder, since findViewHolderForAdapterPosition
     * returns null on a list that has not yet been laid out.
     */
    private static View row(RecyclerView list, int position) {
        return Wait.laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chooseAWatchAndDeleteAnother() throws Exception {
        Calls.logIn(backend);
        String first = Calls.addWatch(MAC, "m1", "Submariner 41");
        Calls.addWatch(MAC, "m2", "Submariner Date");
        HomeMyWatchActivity screen = Robolectric.buildActivity(HomeMyWatchActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.home_add_watch_rv);
        // The test expects the watches in the order they were added, so the first one added sits
        // at position 0.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Submariner 41", ((TextView) row(list, 0).findViewById(R.id.home_my_text_num)).getText().toString());

        // Long-pressing the second row opens a confirm dialog. Confirming deletes that watch,
        // which shrinks the list to one row and shows the del_success toast.
        row(list, 1).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(screen.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());

        // Tapping the remaining row chooses it: the screen finishes, and WinderInfoManager stores
        // that watch's id with the selected flag set.
        row(list, 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(first, WinderInfoManager.getInstance().getWatchId());
        assertTrue(WinderInfoManager.getInstance().getIsSelected());
    }

    @Test
    public void aRefusedDeleteKeepsTheRow() throws Exception {
        Calls.logIn(backend);
        String gone = Calls.addWatch(MAC, "m1", "Submariner 41");
        HomeMyWatchActivity screen = Robolectric.buildActivity(HomeMyWatchActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.home_add_watch_rv);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // Deletes the watch directly through WatchRemoteSource while the screen still lists it, so
        // the screen's own delete that follows is refused.
        WatchRemoteSource.toDelWatch(gone, new Calls.Answer(), Calls.LIFECYCLE);

        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // There is no condition to wait on when nothing should change, so the test sleeps half a
        // second and then drains the main looper. Only after that does it check that the row
        // stayed and that no toast appeared.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whileWindingTheMarkedWatchAsksFirst() throws Exception {
        Calls.logIn(backend);
        String first = Calls.addWatch(MAC, "m1", "Submariner 41");
        // Marks the watch as current, selected and winding before the screen is built, so its row
        // shows home_my_watch_is_ok. Tapping that row then opens a dialog, and confirm_02 finishes
        // the screen with the selected flag cleared.
        WinderInfoManager.getInstance().saveWatchId(first);
        WinderInfoManager.getInstance().saveIsSelected(true);
        WinderInfoManager.getInstance().saveIsStart(true);
        HomeMyWatchActivity screen = Robolectric.buildActivity(HomeMyWatchActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.home_add_watch_rv);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.home_my_watch_is_ok).getVisibility());

        row(list, 0).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        mark.findViewById(R.id.confirm_02).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(false, WinderInfoManager.getInstance().getIsSelected());
    }

    @Test
    public void noNetworkAndALapsedLogin() throws Exception {
        // With no active network the screen shows layout_net_error. The "lapsed" login is expected
        // to be dropped: first the local token is emptied, and then the login screen is started,
        // which is the order the two waits check.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        UserInfoManager.getInstance().loginByVerifyCode("lapsed");
        HomeMyWatchActivity screen = Robolectric.buildActivity(HomeMyWatchActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_net_error).getVisibility());
        Wait.until(() -> UserInfoManager.getInstance().isLocalTokenEmpty());
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordsOfEachWatch() throws Exception {
        Calls.logIn(backend);
        String first = Calls.addWatch(MAC, "m1", "Submariner 41");
        Calls.addWatch(MAC, "m2", "Submariner Date");
        // Records a single start and stop pair of 600 revs, for the first watch only. The first
        // pager page then shows one entry, for today, that contains 600. Page 1 is expected to
        // belong to the second watch and show the no-record layout.
        windAndStop(first, "600");
        HomeRecordActivity records = Robolectric.buildActivity(HomeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.home_record_recycler_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        View entry = row(list, 0);
        assertEquals(records.getString(R.string.str_this_day), ((TextView) entry.findViewById(R.id.home_record_text_day)).getText().toString());
        assertTrue(((TextView) entry.findViewById(R.id.home_record_text_num)).getText().toString().contains("600"));

        ((android.support.v4.view.ViewPager) records.findViewById(R.id.home_record_viewpager)).setCurrentItem(1);
        Wait.until(() -> records.findViewById(R.id.layout_watch_no_record).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noWatchShowsTheEmptyState() throws Exception {
        // Logged in but with no watch added, the records screen is expected to show layout_none.
        Calls.logIn(backend);
        HomeRecordActivity records = Robolectric.buildActivity(HomeRecordActivity.class).setup().get();
        Wait.until(() -> records.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE);
    }
}
