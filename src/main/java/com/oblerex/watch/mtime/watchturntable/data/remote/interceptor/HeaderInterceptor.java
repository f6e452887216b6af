/*
 * Adds four fixed headers (API version, app version, terminal and application) to each request
 * that passes through an OkHttp client. intercept copies the request through addCommonHeaders and
 * forwards the copy down the chain, leaving the caller's Request object unchanged.
 */
package com.oblerex.watch.mtime.watchturntable.data.remote.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * Description: Common headers provider to make requests easily definite
 */
public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "HeaderInterceptor";

    private static final String HEADER_API_VERSION = "Api-Version";
    private static final String HEADER_APP_VERSION = "App-Version";
    private static final String HEADER_APP_TERMINAL = "App-Terminal";
    private static final String HEADER_APP_APPLICATION = "App-Application";

    private static final String API_VERSION_VALUE = "v1.0";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // An OkHttp Request is immutable, so the headers are added on a rebuilt copy, and that
        // copy is what proceeds.
        return chain.proceed(addCommonHeaders(chain.request()));
    }

    /**
     * add common headers for request
     *
     * @param request original request
     * @return common headers added request
     */
    private Request addCommonHeaders(Request request) {
        // addHeader appends rather than replaces, so a request that already has one of these names
        // ends up sending both values. A null request yields null.
        return request != null ? request.newBuilder()
                .addHeader(HEADER_API_VERSION, API_VERSION_VALUE)
                .addHeader(HEADER_APP_VERSION, "1.33")
                .addHeader(HEADER_APP_TERMINAL, "android")
                .addHeader(HEADER_APP_APPLICATION, "ZBQ")
                .build() : null;
    }
}
