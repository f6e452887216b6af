/*
 * Tests adding a watch from a picture. SearchByPhotoActivity takes either an album photo, which
 * UCropActivity crops, or a camera picture, then uploads it and asks for recognition. The matches
 * land in PhotoSearchResult, and HomeAddWatchActivity opens with the uploaded picture URL under
 * the backend's "cos/" path. Confirming a match opens SettingNumActivity with its turn count. The
 * solid colour of the picture decides the answer: dark grey gives m4, light grey gives m5, and
 * magenta gives no match. Recognition fails when no one is logged in.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.data.cache.PhotoSearchResult;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.host.CameraStandIn;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.photo.SearchByPhotoActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAddWatchActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.SettingNumActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWatchTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        // Both permissions are granted up front, so the screens start the camera and file access
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A photo of a watch of this colour in the album. */
    private static Uri albumPhoto(int color) throws Exception {
        // A 64 by 64 bitmap of one colour, written as a JPEG at quality 95. Each call overwrites
        // the same album.jpg.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the photo from the album and crops it, as a user does. */
    private SearchByPhotoActivity pickAndCrop(int color) throws Exception {
        SearchByPhotoActivity search = Robolectric.buildActivity(SearchByPhotoActivity.class).setup().get();
        // The album button starts a pick intent. receiveResult hands the activity the file URI as
        // if a photo had been chosen.
        search.findViewById(R.id.btnAICameraAlbum).performClick();
        ShadowActivity.IntentForResult album = shadowOf(search).getNextStartedActivityForResult();
        shadowOf(search).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(albumPhoto(color)));

        // A chosen photo leads straight to UCropActivity, whose result is forwarded back unchanged
        // after its first Button is clicked.
        ShadowActivity.IntentForResult crop = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        clickButton(cropper.getWindow().getDecorView());
        shadowOf(search).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The identifying label shows as soon as the cropped picture is sent for recognition.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvIdentifyingAICamera).getVisibility());
        return search;
    }

    /**
     * Depth-first search for the first Button whose click is handled, moving on to siblings when
     * performClick returns false.
     */
    private static boolean clickButton(View view) {
        if (view instanceof android.widget.Button) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPhotoFindsTheWatchAndAddingItOpensTheTurnsScreen() throws Exception {
        Calls.logIn(backend);
        SearchByPhotoActivity search = pickAndCrop(Color.rgb(40, 40, 40));
        // Recognition runs asynchronously. The confirm screen is started for a result once the
        // answer arrives.
        Wait.until(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent found = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(HomeAddWatchActivity.class.getName(), found.getComponent().getClassName());
        assertTrue(found.getStringExtra("pic").startsWith(backend.getUrl() + "cos/"));
        assertEquals("m4", PhotoSearchResult.getInstance().getSearchResult().get(0).getGoodInfo().getId());

        HomeAddWatchActivity confirm = Robolectric.buildActivity(HomeAddWatchActivity.class, found).setup().get();
        ImageView watch = confirm.findViewById(R.id.home_add_item_img);
        Wait.until(() -> watch.getDrawable() instanceof BitmapDrawable);
        ViewPager pages = confirm.findViewById(R.id.vp_add);
        // The last page is manual entry, where OK is refused until a brand is filled in.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        Wait.click(confirm.findViewById(R.id.home_add_watch_ok));
        assertEquals("the manual page needs a brand", confirm.getString(R.string.please_write_watch_detail), ShadowToast.getTextOfLatestToast());
        pages.setCurrentItem(0);
        // Clears the intents started so far, so the peek below sees only what the second OK
        // starts.
        shadowOf(confirm).clearNextStartedActivities();
        Wait.click(confirm.findViewById(R.id.home_add_watch_ok));
        // A successful add stores the new watch id before the turns screen opens.
        Wait.until(() -> !WinderInfoManager.getInstance().getWatchId().isEmpty());
        Wait.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent turns = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SettingNumActivity.class.getName(), turns.getComponent().getClassName());
        // SettingNumActivity receives "800" turns for this match and the watch id that was just
        // saved.
        assertEquals("800", turns.getStringExtra("revs"));
        assertEquals(WinderInfoManager.getInstance().getWatchId(), turns.getStringExtra("watch_id"));
    }

    @Test
    @Config(shadows = CameraStandIn.class)
    public void aPictureTakenWithTheCameraFindsTheWatch() throws Exception {
        Calls.logIn(backend);
        // External storage is reported as mounted before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // CameraStandIn, the shadow in the Config above, is aimed at a light grey that the backend
        // recognises as m5.
        CameraStandIn.pointAt(Color.rgb(200, 200, 205));
        SearchByPhotoActivity search = Robolectric.buildActivity(SearchByPhotoActivity.class).setup().get();
        SurfaceView preview = search.findViewById(R.id.cameraSurfaceView);
        // The fake surface never creates itself here. Calling each callback's surfaceCreated lets
        // the activity open its preview before the take button is pressed.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        search.findViewById(R.id.btnAICameraTake).performClick();
        Wait.until(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent found = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(HomeAddWatchActivity.class.getName(), found.getComponent().getClassName());
        assertTrue(found.getStringExtra("pic").startsWith(backend.getUrl() + "cos/"));
        assertEquals("m5", PhotoSearchResult.getInstance().getSearchResult().get(0).getGoodInfo().getId());
    }

    @Test
    public void aFailedRecognitionReArmsTheCamera() throws Exception {
        // Without a login the recognition fails, the bottom bar returns and the identifying label
        // is hidden.
        SearchByPhotoActivity search = pickAndCrop(Color.rgb(40, 40, 40));
        Wait.until(() -> search.findViewById(R.id.rlAICameraBottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.tvIdentifyingAICamera).getVisibility());

        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(notAPicture.toPath(), "notes".getBytes());
        // A text file given as a picture shows the identifying label at once, and it is hidden
        // again after the failure.
        search.getPresenter().recognizePicture(notAPicture);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvIdentifyingAICamera).getVisibility());
        Wait.until(() -> search.findViewById(R.id.tvIdentifyingAICamera).getVisibility() == View.GONE);
    }

    @Test
    public void aPhotoLikeNoWatchLeavesOnlyManualEntry() throws Exception {
        Calls.logIn(backend);
        SearchByPhotoActivity search = pickAndCrop(Color.rgb(250, 20, 250));
        Wait.until(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        // The magenta picture finds no match, yet the confirm screen still opens with the photo.
        assertTrue(PhotoSearchResult.getInstance().getSearchResult().isEmpty());
        HomeAddWatchActivity confirm = Robolectric.buildActivity(HomeAddWatchActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
        ImageView photo = confirm.findViewById(R.id.home_add_img);
        Wait.until(() -> photo.getDrawable() instanceof BitmapDrawable);
        // With no match, OK asks for details, and picking a series before a brand is refused with
        // str_select_first_brand.
        Wait.click(confirm.findViewById(R.id.home_add_watch_ok));
        assertEquals(confirm.getString(R.string.please_write_watch_detail), ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.home_add_layout_series).performClick();
        assertEquals(confirm.getString(R.string.str_select_first_brand), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraRefusedSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SearchByPhotoActivity search = Robolectric.buildActivity(SearchByPhotoActivity.class).setup().get();
        // The denial is fed through request code 1 with both permissions denied, which must end in
        // the refusal toast.
        search.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(search.getString(R.string.common_refuse_permission_msg), ShadowToast.getTextOfLatestToast());
    }
}
