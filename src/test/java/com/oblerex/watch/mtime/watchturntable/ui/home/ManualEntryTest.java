/*
 * Robolectric tests of the manual watch-entry chain, in which the add-watch screen opens brand
 * search, brand opens series, and series opens model, plus a brand list whose server answers 404.
 * Each test starts a BackendStandIn before it runs and stops it afterwards. Every screen is built
 * from the exact intent the previous screen asked to start for a result, so the extras it set
 * reach the next one. The results are then handed back up one level at a time with receiveResult,
 * because each screen is built on its own. The last step checks that the turns screen receives the
 * revs and the watch id.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.data.cache.PhotoSearchResult;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchBrandActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchModelActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchSeriesActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAddWatchActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.SettingNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Blocks through Wait.until until the screen's rv list has an adapter holding exactly count
     * items, then returns the list laid out. The null check comes first because the adapter may
     * not be set yet while loading. Layout is needed because findViewHolderForAdapterPosition
     * returns null on a list that has never been laid out.
     */
    private static RecyclerView loaded(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return Wait.laidOut(list);
    }

    /**
     * Reads the TextView with the given id in the row at position. The list must already be laid
     * out, as loaded does, or the holder is null and this throws.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Picks the row, which opens the next search screen. */
    private static <T extends Activity> T pick(Activity from, RecyclerView list, int position, Class<T> next) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(next.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, request.intent).setup().get();
    }

    @Test
    public void aBrandListTheServerRefusesSaysSo() throws Exception {
        // Points the server property at an unknown path under the backend's URL before the screen
        // is built, so the brand request fails with a 404.
        System.setProperty(RemoteSource.SERVER_PROPERTY, backend.getUrl() + "missing/");
        HomeSearchWatchBrandActivity brands = Robolectric.buildActivity(HomeSearchWatchBrandActivity.class).setup().get();
        // The count is checked only after the toast appears, so an empty list here means the
        // failure was handled, not that loading was still under way.
        Wait.until(() -> "HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) brands.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void brandSeriesAndModelAreTypedAndAdded() throws Exception {
        Calls.logIn(backend);
        // Resets the shared PhotoSearchResult singleton to a null bean before the add screen is
        // built, so nothing from an earlier test is carried into it.
        PhotoSearchResult.getInstance().setResultBean(null);
        HomeAddWatchActivity add = Robolectric.buildActivity(HomeAddWatchActivity.class).setup().get();
        add.findViewById(R.id.home_add_layout_brand).performClick();
        // brandRequest is kept because its intent is reused at the end as the request when the
        // brand result is passed back to the add screen.
        ShadowActivity.IntentForResult brandRequest = shadowOf(add).getNextStartedActivityForResult();
        HomeSearchWatchBrandActivity brands = Robolectric.buildActivity(HomeSearchWatchBrandActivity.class, brandRequest.intent).setup().get();
        // The backend is expected to list four brands, with Rolex in the first row.
        RecyclerView brandList = loaded(brands, 4);
        assertEquals("Rolex", rowText(brandList, 0, R.id.item_brand_en_name));

        HomeSearchWatchSeriesActivity series = pick(brands, brandList, 0, HomeSearchWatchSeriesActivity.class);
        RecyclerView seriesList = loaded(series, 2);
        // After layout_tip is tapped, the query "zzz" matches no series and the no-data view
        // shows. An empty query restores both rows.
        Wait.click(series.findViewById(R.id.layout_tip));
        ((EditText) series.findViewById(R.id.edit_search)).setText("zzz");
        assertEquals(View.VISIBLE, series.findViewById(R.id.text_no_data).getVisibility());
        ((EditText) series.findViewById(R.id.edit_search)).setText("");
        // The list is fetched and laid out again because it was refilled, so view holders from
        // before the search may be stale.
        seriesList = loaded(series, 2);
        assertEquals("Submariner", rowText(seriesList, 0, R.id.item_series_name));

        HomeSearchWatchModelActivity models = pick(series, seriesList, 0, HomeSearchWatchModelActivity.class);
        RecyclerView modelList = loaded(models, 2);
        // Picking the second model, position 1, ends the model screen with result code 5003.
        modelList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(5003, shadowOf(models).getResultCode());

        // A fresh intent naming the model screen serves as the request, so the series screen
        // receives the model's code and data and answers with 5002. The brand screen does the same
        // and answers 5001, and the add screen then shows the chosen model "Submariner Date".
        shadowOf(series).receiveResult(new Intent(series, HomeSearchWatchModelActivity.class),
                shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertEquals(5002, shadowOf(series).getResultCode());
        shadowOf(brands).receiveResult(new Intent(brands, HomeSearchWatchSeriesActivity.class), shadowOf(series).getResultCode(), shadowOf(series).getResultIntent());
        assertEquals(5001, shadowOf(brands).getResultCode());
        shadowOf(add).receiveResult(brandRequest.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("Submariner Date", ((TextView) add.findViewById(R.id.home_add_text_model)).getText().toString());

        // Drops the intents this screen queued earlier, so the next one read is the one started by
        // the OK click.
        shadowOf(add).clearNextStartedActivities();
        Wait.click(add.findViewById(R.id.home_add_watch_ok));
        // The turns screen is started asynchronously after OK, hence the wait. Its revs extra is
        // expected to be "700", and its watch_id must match the id WinderInfoManager holds by
        // then.
        Wait.until(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent turns = shadowOf(add).getNextStartedActivity();
        assertEquals(SettingNumActivity.class.getName(), turns.getComponent().getClassName());
        assertEquals("700", turns.getStringExtra("revs"));
        assertEquals(WinderInfoManager.getInstance().getWatchId(), turns.getStringExtra("watch_id"));
    }
}
