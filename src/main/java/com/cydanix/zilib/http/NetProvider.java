package com.cydanix.zilib.http;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The network configuration of the app and its shared error hook.
 */
public interface NetProvider {
    Interceptor[] configInterceptors();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    CookieJar configCookie();

    void configHttps(OkHttpClient.Builder builder);

    boolean configLogEnable();

    RequestHandler configHandler();

    /**
     * @return true when the error is consumed and the caller's onFail is skipped
     */
    boolean handleError(NetError error);
}
