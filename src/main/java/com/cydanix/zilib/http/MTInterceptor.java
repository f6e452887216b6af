/*
 * Lets a pluggable handler rewrite each outgoing OkHttp request and optionally replace its
 * response, while the network call itself still goes through the chain; with no handler, requests
 * pass unchanged.
 */
package com.cydanix.zilib.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MTInterceptor implements Interceptor {
    RequestHandler handler;
    public MTInterceptor(RequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(handler != null){
            request = handler.onBeforeRequest(request, chain);
        }
        Response response = chain.proceed(request);
        if(handler != null){
            // A null result from the handler means the original response is kept.
            Response r = handler.onAfterRequest(response, chain);
            if(r != null){
                response = r;
            }
        }
        return response;
    }
}
