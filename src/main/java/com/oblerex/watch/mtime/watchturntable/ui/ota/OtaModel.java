/*
 * Holds the firmware versions of the device and of the newest release, a force-update flag and the
 * downloaded file path, and compares the two version codes.
 */
package com.oblerex.watch.mtime.watchturntable.ui.ota;

/**
 * All models of update/download relate.
 *
 * */
public class OtaModel {
    /**
     * Version codes default to 0, so before any values are set, latest and device are equal and
     * hasNewVersion returns false.
     */
    private int versionCodeLatest;
    private String versionNameLatest;
    private int versionCodeDevice;
    private String versionNameDevice;
    private boolean forceUpdate;
    /**
     * Null until a download finishes writing its file.
     */
    private String otaFilePath;

    public String getOtaFilePath() {
        return otaFilePath;
    }

    public void setOtaFilePath(String otaFilePath) {
        this.otaFilePath = otaFilePath;
    }

    public int getVersionCodeLatest() {
        return versionCodeLatest;
    }

    public void setVersionCodeLatest(int versionCodeLatest) {
        this.versionCodeLatest = versionCodeLatest;
    }

    public String getVersionNameLatest() {
        return versionNameLatest;
    }

    public void setVersionNameLatest(String versionNameLatest) {
        this.versionNameLatest = versionNameLatest;
    }

    public int getVersionCodeDevice() {
        return versionCodeDevice;
    }

    public void setVersionCodeDevice(int versionCodeDevice) {
        this.versionCodeDevice = versionCodeDevice;
    }

    public String getVersionNameDevice() {
        return versionNameDevice;
    }

    public void setVersionNameDevice(String versionNameDevice) {
        this.versionNameDevice = versionNameDevice;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Only the version codes are compared, and strictly: latest 13 against device 12 gives true,
     * while 12 against 12 gives false. The version names are not consulted.
     */
    boolean hasNewVersion(){
        return versionCodeLatest > versionCodeDevice;
    }
}
