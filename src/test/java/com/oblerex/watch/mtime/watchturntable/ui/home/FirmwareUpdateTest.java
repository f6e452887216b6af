/*
 * Tests firmware updates with a BackendStandIn running and a token stored before each test. The
 * update entry of HomeUserActivity opens the vendor MainUpdateActivity with the winder's MAC when
 * the starting intent names a winder, and shows a toast otherwise. A denied storage permission
 * only shows a toast. OtaUpdateActivity asks the backend about the saved device: it downloads
 * newer firmware into OtaUpdatePresenter.LOCAL_ZIP_DIR, reports that the firmware is current, or
 * asks to connect first when no device is saved.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.me.user.HomeUserActivity;
import com.oblerex.watch.mtime.watchturntable.ui.ota.OtaUpdateActivity;
import com.oblerex.watch.mtime.watchturntable.ui.ota.OtaUpdatePresenter;
import com.actions.voicebletest.main.MainUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private static final String MAC = "00:11:22:33:44:55";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        // A token is stored directly, without a backend login, so the screens treat the user as
        // logged in.
        UserInfoManager.getInstance().loginByVerifyCode("token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent withWinder() {
        // MAC_ADDRESS and BLE_NAME are the extras through which HomeUserActivity learns about a
        // connected winder.
        return new Intent().putExtra("MAC_ADDRESS", MAC).putExtra("BLE_NAME", "Actions WP");
    }

    @Test
    public void theUpdateEntryOpensTheVendorScreenWithTheWinder() {
        // With storage permission already granted, the update click goes straight to the vendor
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeUserActivity me = Robolectric.buildActivity(HomeUserActivity.class, withWinder()).setup().get();
        Wait.click(me.findViewById(R.id.layout_update));
        Intent update = shadowOf(me).getNextStartedActivity();
        assertEquals(MainUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(MAC, update.getStringExtra("extra_mac_address"));
        // The vendor screen is asked to connect to that MAC by itself.
        assertEquals(true, update.getBooleanExtra("extra_auto_connect", false));

        HomeUserActivity noWinder = Robolectric.buildActivity(HomeUserActivity.class).setup().get();
        // Without the winder extras, no activity starts and a fixed literal toast is shown instead
        // of a resource string.
        Wait.click(noWinder.findViewById(R.id.layout_update));
        assertNull(shadowOf(noWinder).getNextStartedActivity());
        assertEquals("需要连接转表器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPermissionOnlySaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeUserActivity me = Robolectric.buildActivity(HomeUserActivity.class, withWinder()).setup().get();
        Wait.click(me.findViewById(R.id.layout_update));
        // RxPermissions requests through a headless fragment under this tag. Its result callback
        // is invoked directly with a denial.
        Fragment request = me.getFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(me.getString(R.string.common_refuse_permission_msg), ShadowToast.getTextOfLatestToast());
        // The only activity started is the system permission request. The null that follows shows
        // the vendor screen never opened.
        assertEquals("only the system's permission request was opened", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(me).getNextStartedActivity().getAction());
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void aNewerFirmwareIsDownloaded() throws Exception {
        // The download directory is created first so the firmware file can be written into it.
        new File(OtaUpdatePresenter.LOCAL_ZIP_DIR).mkdirs();
        // The saved device MAC is what the check and the download are made for.
        WinderInfoManager.getInstance().saveDevice(MAC);
        OtaUpdateActivity ota = Robolectric.buildActivity(OtaUpdateActivity.class).setup().get();
        ota.findViewById(R.id.btnUpdateCheck).performClick();
        Wait.until(() -> ota.getString(R.string.str_ota_new).equals(ShadowToast.getTextOfLatestToast()));

        ota.findViewById(R.id.btnUpdateDownload).performClick();
        Wait.until(() -> ota.getString(R.string.str_ota_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file must match stubs/host/data/firmware.bin byte for byte. It is deleted
        // afterwards so it does not carry over to other tests.
        File firmware = new File(OtaUpdatePresenter.LOCAL_ZIP_DIR, "winder-1.3.bin");
        assertArrayEquals(Files.readAllBytes(new File("stubs/host/data/firmware.bin").toPath()), Files.readAllBytes(firmware.toPath()));
        firmware.delete();
    }

    @Test
    public void anUpToDateWinderAndNoWinder() throws Exception {
        // The backend is told this MAC already runs version 3, so the check finds nothing newer.
        backend.reportFirmware(MAC, 3);
        WinderInfoManager.getInstance().saveDevice(MAC);
        OtaUpdateActivity ota = Robolectric.buildActivity(OtaUpdateActivity.class).setup().get();
        ota.findViewById(R.id.btnUpdateCheck).performClick();
        Wait.until(() -> ota.getString(R.string.str_ota_no_new).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts proves that the download click shows str_ota_no_new by itself.
        ShadowToast.reset();
        ota.findViewById(R.id.btnUpdateDownload).performClick();
        assertEquals(ota.getString(R.string.str_ota_no_new), ShadowToast.getTextOfLatestToast());

        // With an empty device saved, the check asks to connect first, and it does so without
        // waiting on the backend.
        WinderInfoManager.getInstance().saveDevice("");
        ota.findViewById(R.id.btnUpdateCheck).performClick();
        assertEquals(ota.getString(R.string.str_connect_first), ShadowToast.getTextOfLatestToast());
    }
}
