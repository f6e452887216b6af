/*
 * Callback pair through which LocalSource returns a result or error message.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

public interface OnLoadLocal<T> {
    void onSuccess(T res);
    void onFail(String msg);
}
