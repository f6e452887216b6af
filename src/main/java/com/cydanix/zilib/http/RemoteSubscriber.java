/*
 * RxJava subscriber for Response-typed results: each emitted Response is passed to an OnDataFetch
 * callback, and stream errors are mapped to NetError, offered to the common provider from
 * HttpEngine, then given to onFail if that provider does not handle them. It sorts errors the same
 * way as RemoteRestfulSubscriber but has no interceptor branch.
 */
package com.cydanix.zilib.http;

import android.support.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RemoteSubscriber<T extends Response> extends ResourceSubscriber<T> {
    private static final String TAG = "RemoteSubscriber";
    private OnDataFetch onDataFetch;

    public RemoteSubscriber(@NonNull OnDataFetch onDataFetch) {
        this.onDataFetch = onDataFetch;
    }

    private OnDataFetch getOnDataFetch() {
        return onDataFetch;
    }

    @Override
    public void onNext(T t) {
        // onNext does not check isSuccess; judging the code is left to the callback.
        OnDataFetch onDataFetch = getOnDataFetch();
        if(onDataFetch != null){
            onDataFetch.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if(t != null){
            t.printStackTrace();
            NetError error;
            // A NetError already in the stream, such as one built from a Response model, is kept
            // as is so its code and message survive.
            if(!(t instanceof NetError)){
                // With no interceptor branch, an InterceptorException falls through to CODE_OTHER
                // with its own message.
                if(t instanceof UnknownHostException || t instanceof SocketTimeoutException
                        || t instanceof HttpException || t instanceof retrofit2.adapter.rxjava2.HttpException
                        || t instanceof ConnectException || t instanceof MalformedJsonException
                 || t instanceof com.bumptech.glide.load.HttpException
                 ){
                    error = new NetError("请求超时", NetError.CODE_CONNECT_FAIL);
                }else if(t instanceof JSONException || t instanceof JsonParseException || t instanceof JsonSyntaxException
                        || t instanceof IllegalArgumentException){
                    error = new NetError("数据异常", NetError.CODE_PARSE);
                }else {
                    error = new NetError(t.getMessage(), NetError.CODE_OTHER);
                }
            }else {
                error = (NetError) t;
            }

            // When the common provider returns true, the error counts as consumed and onFail is
            // skipped.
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
     * Override to return false so errors bypass the common provider.
     */
    protected boolean useCommonErrorHandler(){
        return true;
    }
}
