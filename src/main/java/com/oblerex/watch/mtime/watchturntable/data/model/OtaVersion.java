package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * The winder's firmware: the version it has and the newest one, with where to fetch it.
 */
public class OtaVersion {
    private int versionCodeDevice;
    private String versionNameDevice;
    private int versionCodeLatest;
    private String versionNameLatest;
    private boolean forceUpdate;
    private String url;

    public int getVersionCodeDevice() {
        return versionCodeDevice;
    }

    public String getVersionNameDevice() {
        return versionNameDevice;
    }

    public int getVersionCodeLatest() {
        return versionCodeLatest;
    }

    public String getVersionNameLatest() {
        return versionNameLatest;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUrl() {
        return url;
    }
}
