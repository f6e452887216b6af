package com.cydanix.zilib.http;

/**
 * Callback of an enveloped API call.
 */
public interface OnDataFetch<T extends Response> {
    void onSuccess(T data);

    void onFail(NetError error);
}
