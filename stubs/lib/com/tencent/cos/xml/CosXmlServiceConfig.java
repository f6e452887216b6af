/*
 * Stand-in for the Tencent COS XML SDK's service settings. The stand-in storage is named by its
 * region, which the backend gives as the storage's address.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String appId;
    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        this.appId = builder.appId;
        this.region = builder.region;
    }

    public String getAppId() {
        return appId;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String appId;
        private String region;
        private boolean https;

        public Builder setAppidAndRegion(String appId, String region) {
            this.appId = appId;
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
