package com.cydanix.zilib.http;

/**
 * Callback of a call whose reply is not enveloped.
 */
public interface OnRestfulDataFetch<T> {
    void onSuccess(T data);

    void onFail(NetError error);
}
