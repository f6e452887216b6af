/*
 * RxJava subscriber that passes each emitted value of any type to an OnRestfulDataFetch callback
 * and turns any stream error into a NetError. Errors first go to the provider from
 * HttpEngine.getCommonProvider(), and the callback's onFail runs only when that provider is absent
 * or does not handle the error. Subclasses can override onFail or useCommonErrorHandler to change
 * this routing.
 */
package com.cydanix.zilib.http;

import android.support.annotation.NonNull;

import com.cydanix.zilib.util.log.XLog;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RemoteRestfulSubscriber<T> extends ResourceSubscriber<T> {
    private static final String TAG = "RemoteRestfulSubscriber";
    private OnRestfulDataFetch onDataFetch;

    public RemoteRestfulSubscriber(@NonNull OnRestfulDataFetch onDataFetch) {
        this.onDataFetch = onDataFetch;
    }

    private OnRestfulDataFetch getOnDataFetch() {
        return onDataFetch;
    }

    @Override
    public void onNext(T t) {
        XLog.d(TAG, "OnRestfulDataFetch t: " + t);
        OnRestfulDataFetch onDataFetch = getOnDataFetch();
        if(onDataFetch != null){
            onDataFetch.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        XLog.d(TAG, "OnRestfulDataFetch onError: " + t.getMessage());
        if(t != null){
            t.printStackTrace();
            NetError error;
            // Raw exceptions are sorted by type into connection and HTTP failures, parsing
            // failures and interceptor failures; anything else keeps its own message under
            // CODE_OTHER.
            if(!(t instanceof NetError)){
                // MalformedJsonException is listed here, so it is reported as a connection failure
                // rather than a parse failure.
                if(t instanceof UnknownHostException || t instanceof SocketTimeoutException
                        || t instanceof HttpException || t instanceof retrofit2.adapter.rxjava2.HttpException
                        || t instanceof ConnectException || t instanceof MalformedJsonException
                        || t instanceof com.bumptech.glide.load.HttpException
                 ){
                    error = new NetError("请求超时", NetError.CODE_CONNECT_FAIL);
                }else if(t instanceof JSONException || t instanceof JsonParseException || t instanceof JsonSyntaxException
                || t instanceof IllegalArgumentException){
                    error = new NetError("数据异常", NetError.CODE_PARSE);
                }else
                if(t instanceof InterceptorException){
                    InterceptorException ex = (InterceptorException)t;
                    // The interceptor's error code becomes both the numeric type and the string
                    // code, e.g. code 401 gives type 401 and getCode() "401".
                    error = new NetError("HttpCodeException", ex.getErrorCode());
                    error.setCode("" + ex.getErrorCode());
                }else {
                    error = new NetError(t.getMessage(), NetError.CODE_OTHER);
                }

            }else {
                error = (NetError) t;
            }

            // Returning early when the common provider handles the error means onFail is not
            // called for it.
            if(useCommonErrorHandler()){
                if(HttpEngine.getCommonProvider() != null
                        && HttpEngine.getCommonProvider().handleError(error)){
                    return;
                }
            }

            onFail(error);
        }
    }

    @Override
    public void onComplete() {
    }

    protected void onFail(NetError error){
        if(getOnDataFetch() != null){
            getOnDataFetch().onFail(error);
        }
    }

    /**
     * Return false in a subclass to send every error straight to onFail.
     */
    protected boolean useCommonErrorHandler(){
        return true;
    }
}
