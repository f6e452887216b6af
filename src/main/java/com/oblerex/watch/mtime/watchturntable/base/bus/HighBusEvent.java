/*
 * Holds string keys for bus events and wraps LiveEventBus, so that callers publish and subscribe
 * by a key plus a value type. Login and logout are each published as RESULT_SUCCESS on their own
 * key, so observers learn only that the event happened. register ties an observer to a
 * LifecycleOwner, and unregister removes it using the same key, observer and type.
 */
package com.oblerex.watch.mtime.watchturntable.base.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

public final class HighBusEvent {

    public static final String LOGIN_OUT = "com.cydanix.watch.event.USER_LOGIN_OUT";
    public static final String LOGIN_SUCCESS = "com.cydanix.watch.event.USER_LOGIN";
    /**
     * Both login events carry this string as their value rather than any user data.
     */
    public static final String RESULT_SUCCESS = "OK";

    public static final String UGC_DELETE =  "com.cydanix.watch.event.UGC_DELETE";
    public static final String UGC_PUBLISH =  "com.cydanix.watch.event.PUBLISH_SUCCESS";
    public static final String UGC_REFRESH_ITEM =  "UGC_REFRESH_ITEM";
    /**
     * 发布用户登录的通知
     */
    public static void publishLoginSuccess() {
        LiveEventBus.get()
                .with(LOGIN_SUCCESS, String.class)
                .setValue(RESULT_SUCCESS);
    }

    /**
     * 发布用户登出的通知
     */
    public static void publishLoginOut() {
        LiveEventBus.get()
                .with(LOGIN_OUT, String.class)
                .setValue(RESULT_SUCCESS);
    }

    public static <T> void register(String event, LifecycleOwner lifecycleOwner, @NonNull Observer<T> observer, Class<T> type) {
        LiveEventBus.get()
                .with(event, type)
                .observe(lifecycleOwner, observer);
    }

    /**
     * Pass the same key and type used in register so that the same channel is looked up.
     */
    public static <T> void unregister(String event, @NonNull Observer<T> observer, Class<T> type) {
        LiveEventBus.get()
                .with(event, type)
                .removeObserver(observer);
    }
}
