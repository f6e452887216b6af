/*
 * Drives the firmware update flow for the screen. checkUpdate fetches the connected device's
 * version data from the backend into an OtaModel and the download URL field, then reports whether
 * a newer version exists. downloadOta depends on that earlier check: it streams the file from the
 * stored URL into LOCAL_ZIP_DIR and records the saved path in the model. Every message goes
 * through tell, which does nothing once the view has gone, since network callbacks can arrive
 * after it detaches.
 */
package com.oblerex.watch.mtime.watchturntable.ui.ota;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.data.model.OtaVersion;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

public class OtaUpdatePresenter extends BasePresenter<OtaUpdateActivity> {

    public static final String LOCAL_ZIP_DIR = "/sdcard/ota";
    /**
     * Filled by checkUpdate. Until then every version code is 0, so downloadOta reports that there
     * is no new version.
     */
    private OtaModel otaModel;
    /**
     * Null until checkUpdate succeeds.
     */
    private String downloadUrl;

    public OtaUpdatePresenter() {
        // The result is not checked, so a failed mkdir only shows up later, when writing the
        // downloaded file fails.
        ensureLocalZipDir();
        otaModel = new OtaModel();
    }

    /**
     * Make sure the local zip directory exists.
     */
    boolean ensureLocalZipDir() {
        File dir = new File(LOCAL_ZIP_DIR);
        if(dir.isDirectory() && dir.exists()) return true;
        // mkdir creates only the last path segment and returns false if it cannot create it.
        return dir.mkdir();
    }

    void onLocalZipSelected(String zipPath) {

    }

    /**
     * Fetches the newer firmware into LOCAL_ZIP_DIR; without a newer one it only says so.
     */
    void downloadOta() {
        if (!otaModel.hasNewVersion()) {
            tell(R.string.str_ota_no_new);
            return;
        }
        // The file name comes from the latest version name, so version name 2.1 gives
        // winder-2.1.bin. Downloading the same version again writes to the same file.
        final File target = new File(LOCAL_ZIP_DIR, "winder-" + otaModel.getVersionNameLatest() + ".bin");
        EliService.downloadOtaFile(downloadUrl, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A null body throws here and is caught below as a RuntimeException, which gives
                // the same failure message as a failed write.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop. Each pass
                    // writes only the n bytes actually read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The path is stored only after the whole body has been copied, so a partly
                    // written file is never recorded.
                    otaModel.setOtaFilePath(target.getPath());
                    tell(R.string.str_ota_downloaded);
                } catch (IOException | RuntimeException e) {
                    tell(R.string.str_ota_download_fail);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                tell(R.string.str_ota_download_fail);
            }
        });
    }

    private void tell(int message) {
        if (isViewAttached()) {
            ToastUtil.show(getView(), message);
        }
    }

    void cancelDownload() {

    }

    void startUpdate() {

    }

    /**
     * Asks the backend which firmware the connected winder runs and which is the newest.
     */
    void checkUpdate() {
        String mac = WinderInfoManager.getInstance().getDevice();
        // An empty device MAC means nothing is connected, so no request is made.
        if (!isViewAttached() || mac.isEmpty()) {
            tell(R.string.str_connect_first);
            return;
        }
        EliService.getOtaInfo(mac, new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                OtaVersion version = ((RemoteResponse<OtaVersion>) response).getData();
                otaModel.setVersionCodeDevice(version.getVersionCodeDevice());
                otaModel.setVersionNameDevice(version.getVersionNameDevice());
                otaModel.setVersionCodeLatest(version.getVersionCodeLatest());
                otaModel.setVersionNameLatest(version.getVersionNameLatest());
                otaModel.setForceUpdate(version.isForceUpdate());
                downloadUrl = version.getUrl();
                // The comparison runs right after the model is filled, so the user hears the
                // result of this check.
                checkUpdateCondition();
            }

            @Override
            public void onFail(NetError error) {
                if (isViewAttached()) {
                    ToastUtil.show(getView(), error.getMessage());
                }
            }
        }, getView().bindToLifecycle());
    }

    void checkUpdateCondition() {
        tell(otaModel.hasNewVersion() ? R.string.str_ota_new : R.string.str_ota_no_new);
    }




}
