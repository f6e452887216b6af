/*
 * Exercises small base-layer helpers, mostly inside a HomeAboutActivity built by Robolectric. It
 * covers the SDK loading dialog, FixLeakEditText input, JSON building with MapParams, PhotoUtil's
 * take-then-crop flow, ImageSizeAdjust limits and the countdown text. Each test builds what it
 * needs itself and shares no state with the others.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.base.bugfix.FixLeakEditText;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.base.kit.ImageSizeAdjust;
import com.oblerex.watch.mtime.watchturntable.base.kit.PhotoUtil;
import com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp.CountDownViewHelp;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAboutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseKitsTest {

    @Test
    public void theSdkLoadingDialogShowsWithATip() {
        HomeAboutActivity screen = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
        // initSdkProgressBar is called before showLoading, and the dialog shown must then be the
        // latest one.
        screen.initSdkProgressBar();
        screen.showLoading("Saving");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFixedEditTextTakesInput() {
        Activity activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
        assertNotNull(new FixLeakEditText(activity).onCreateInputConnection(new EditorInfo()));
    }

    @Test
    public void aJsonObjectKeepsItsFields() throws Exception {
        // A JSONObject value is nested as an object rather than being written out as a quoted
        // string.
        String json = new MapParams().append("watch", new JSONObject("{\"id\":\"m1\"}")).buildJson();
        assertEquals("{\"watch\":{\"id\":\"m1\"}}", json);
    }

    @Test
    public void aTakenPhotoIsCroppedAndTheCropRead() throws Exception {
        Activity activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
        // External storage is marked as mounted before the photo flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoUtil photoUtil = new PhotoUtil();
        photoUtil.takePhoto(activity, "mine.jpg");
        // The camera launch is taken off the started-activity queue, so the next one read is the
        // crop request.
        shadowOf(activity).getNextStartedActivity();
        photoUtil.onResult(activity, PhotoUtil.TAKE_PHOTO, Activity.RESULT_OK, null);
        // The crop request's data points at the photo file named in takePhoto.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith("/mine.jpg"));

        // onResult for CROP_PHOTO is expected to read crop_image.jpg from external storage, so a 4
        // × 4 JPEG is written there first.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crop_image.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertNotNull(photoUtil.onResult(activity, PhotoUtil.CROP_PHOTO, Activity.RESULT_OK, null));
    }

    @Test
    public void sizesOutsideTheRatioBandStayWithinTheLimits() {
        ImageSizeAdjust adjust = new ImageSizeAdjust().withMinWidth(480f).withMinHeight(240f).withMaxWidth(900f).withMaxHeight(450f);
        // A 500 × 500 input ends as 500 × 450. The width already lies within 480..900, while the
        // height is held to the 450 maximum.
        adjust.adjust(500f, 500f);
        assertEquals(500f, adjust.getOutputWidth(), 0);
        assertEquals(450f, adjust.getOutputHeight(), 0);
        // A 2000 × 100 strip is capped at the 900 maximum width.
        adjust.adjust(2000f, 100f);
        assertEquals(900f, adjust.getOutputWidth(), 0);
    }

    @Test
    public void anEndedCountdownShowsZero() {
        TextView view = new TextView(Robolectric.buildActivity(HomeAboutActivity.class).setup().get());
        CountDownViewHelp help = new CountDownViewHelp(view);
        help.setRemainSecond(65);
        // Setting zero after 65 seconds leaves the text at zero days and 00:00:00, with a leading
        // space.
        help.setRemainSecond(0);
        assertEquals(" 0天 00:00:00", view.getText().toString());
    }
}
