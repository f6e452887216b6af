package com.oblerex.watch.mtime.watchturntable.ui.ota;

import com.cydanix.zilib.mvp.BasePresenter;

import java.io.File;

public class OtaUpdatePresenter extends BasePresenter<OtaUpdateActivity> {

    public static final String LOCAL_ZIP_DIR = "/sdcard/ota";
    private OtaModel otaModel;

    public OtaUpdatePresenter() {
        ensureLocalZipDir();
        otaModel = new OtaModel();
    }

    /**
     * Make sure the local zip directory exists.
     */
    boolean ensureLocalZipDir() {
        // Returns true if the directory is already there. Otherwise mkdir creates only the last
        // path level and returns false on failure. The constructor ignores the result.
        File dir = new File(LOCAL_ZIP_DIR);
        if(dir.isDirectory() && dir.exists()) return true;
        return dir.mkdir();
    }

    void onLocalZipSelected(String zipPath) {

    }

    void downloadOta() {

    }

    void cancelDownload() {

    }

    void startUpdate() {

    }

    void checkUpdate() {

    }

    void checkUpdateCondition() {

    }




}
