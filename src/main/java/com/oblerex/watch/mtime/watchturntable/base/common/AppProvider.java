/*
 * Supplies OkHttp settings for the zilib network layer by implementing NetProvider. Each method
 * returns a fixed value and none of them reads any state.
 */
package com.oblerex.watch.mtime.watchturntable.base.common;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.NetProvider;
import com.cydanix.zilib.http.RequestHandler;
import com.oblerex.watch.mtime.watchturntable.data.remote.interceptor.HeaderInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * NetProvider that supplies the common headers, and no cookie jar, no request handler and no HTTPS
 * setup, with logging turned off.
 */
public class AppProvider implements NetProvider {

    @Override
    public Interceptor[] configInterceptors() {
        // A new HeaderInterceptor is created on each call, so separate calls never share an
        // interceptor instance.
        return new Interceptor[]{new HeaderInterceptor()};
    }

    @Override
    public long configConnectTimeoutMills() {
        // Both timeouts return 0, and what 0 means is left to the code that reads these values.
        return 0;
    }

    @Override
    public long configReadTimeoutMills() {
        return 0;
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {

    }

    @Override
    public boolean configLogEnable() {
        return false;
    }

    @Override
    public RequestHandler configHandler() {
        return null;
    }

    @Override
    public boolean handleError(NetError error) {
        return false;
    }
}
