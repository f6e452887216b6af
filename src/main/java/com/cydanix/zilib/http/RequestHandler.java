package com.cydanix.zilib.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites requests before they go out and responses before they are read.
 */
public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain) throws IOException;

    Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException;
}
