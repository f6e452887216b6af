/*
 * Reports the HTTP status code of every response to a single listener supplied at construction.
 * intercept runs the request first, logs the code, calls the listener synchronously on the thread
 * executing the call, and then returns the response untouched. Deciding what any code means is
 * left entirely to the listener.
 */
package com.oblerex.watch.mtime.watchturntable.data.remote.interceptor;

import com.cydanix.zilib.util.log.XLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class VersionCheckInterceptor implements Interceptor {

    private static final String TAG = "VersionCheckInterceptor";

    /**
     * May be null, in which case responses are only logged.
     */
    private OnCheckUpdate listener;

    public VersionCheckInterceptor(OnCheckUpdate forceUpdate) {
        this.listener = forceUpdate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent before anything else, so an IOException propagates without the
        // listener being called.
        Response response = chain.proceed(chain.request());
        XLog.i(TAG, "Response code" + response.code());

        // Called for every status, success codes included, before the caller sees the response.
        notifyCheckUpdate(response.code());
        return response;
    }

    private void notifyCheckUpdate(int code) {
        if (listener != null) {
            listener.onCheckUpdate(code);
        }
    }

    /**
     * Callback that receives the raw status code of each response.
     */
    public interface OnCheckUpdate {
        void onCheckUpdate(int code);
    }

}
