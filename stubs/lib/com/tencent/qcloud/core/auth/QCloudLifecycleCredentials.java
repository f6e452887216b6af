/* Stand-in for Tencent qcloud core: credentials that hold for a time window. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    boolean isValid();

    String getSecretId();
}
