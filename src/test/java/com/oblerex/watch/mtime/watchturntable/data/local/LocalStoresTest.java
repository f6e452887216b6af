/*
 * Tests local storage against the Robolectric application context: failed tasks written and read
 * through LocalSource's asynchronous calls, a database that cannot open, and the HttpLogCache
 * list. Result records the value or the failure from an OnLoadLocal callback. await runs the main
 * looper through Wait.until until a value is present.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.debug.http.HttpLogCache;
import com.oblerex.watch.mtime.watchturntable.debug.http.HttpLogModel;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    private static class Result<T> implements OnLoadLocal<T> {
        T value;
        String failure;

        @Override
        public void onSuccess(T res) {
            value = res;
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
        }
    }

    private static <T> T await(Result<T> result) throws Exception {
        // Only a value ends the wait. A failure alone keeps waiting until Wait.until times out
        // after ten seconds.
        Wait.until(() -> result.value != null);
        return result.value;
    }

    @Test
    public void failedTasksRoundTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FailTask task = new FailTask();
        task.setContent("upload");
        task.setImages(Arrays.asList("/a.jpg", "/b.jpg"));
        // The double-brace subclass makes the insert call from its own initializer with itself as
        // the callback, so await returns once the insert has reported back.
        await(new Result<Integer>() {{
            LocalSource.insertFailTask(context, task, this);
        }});
        Result<List<FailTask>> tasks = new Result<>();
        LocalSource.getFailTasks(context, tasks);
        FailTask stored = await(tasks).get(0);
        assertEquals("upload", stored.getContent());
        // The image paths come back as a list in the order they were stored.
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), stored.getImages());

        LocalSource.deleteFailTasks(context, stored);
        // Nothing reports back from deletion here, so the test polls the table's count directly
        // until it reaches 0.
        Wait.until(() -> new FailTaskLocalDb(context).getTotalCount() == 0);
        Result<Integer> count = new Result<>();
        LocalSource.getFailTaskCount(context, count);
        assertEquals(0, (int) await(count));
    }

    @Test
    public void aDatabaseThatDoesNotOpenIsReportedWithoutACrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A directory is created at the database file's own path, so the database cannot be opened
        // there.
        assertTrue(context.getDatabasePath(FailTaskDbHelper.DATABASE_NAME).mkdirs());
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that RxJava has no subscriber to hand to land in this list, which must stay
        // empty.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // The insert is given a null callback, so its failure has nowhere to be reported and
            // must not crash.
            LocalSource.insertFailTask(context, new FailTask(), null);
            Result<List<FailTask>> tasks = new Result<>();
            LocalSource.getFailTasks(context, tasks);
            Wait.until(() -> tasks.failure != null);
            // Sleeping and then idling again gives background work time to raise any late error
            // before the list is checked.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(new ArrayList<Throwable>(), unhandled);
        } finally {
            // Resetting restores RxJava's default error handling for the other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anExchangeIsRecordedAndReadBack() {
        HttpLogCache.clearAll();
        HttpLogModel first = new HttpLogModel();
        first.setUrl("https://dev.watchapp.example/v1-1/app/watch/page");
        HttpLogModel second = new HttpLogModel();
        second.setUrl("https://dev.watchapp.example/v1-1/app/winder/record");
        HttpLogCache.add(first);
        HttpLogCache.add(second);
        // Adding null leaves the cache at two entries.
        HttpLogCache.add(null);
        List<HttpLogModel> logs = HttpLogCache.getLogModelList();
        // The newest entry comes first.
        assertEquals(Arrays.asList(second, first), logs);
        HttpLogCache.clearAll();
        // The list obtained before clearAll still holds its two entries afterwards.
        assertEquals(2, logs.size());
    }
}
