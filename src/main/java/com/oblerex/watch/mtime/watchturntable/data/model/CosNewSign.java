/*
 * Carries a temporary object storage credential: app, bucket and region say where to upload,
 * allowPrefix limits the paths, and the id, key and session token are used together as one
 * credential.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A temporary key for uploads to object storage: where, what prefix, and for how long.
 */
public class CosNewSign {
    private String appId;
    private String bucket;
    private String region;
    private String allowPrefix;
    private String secretId;
    private String secretKey;
    private String sessionToken;
    /**
     * The times come as strings; nothing here parses them or checks whether the key has expired.
     */
    private String startTime;
    private String expiredTime;

    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getAllowPrefix() {
        return allowPrefix;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }
}
