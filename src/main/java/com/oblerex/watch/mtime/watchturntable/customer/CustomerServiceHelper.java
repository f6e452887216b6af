/*
 * Opens a customer service chat for the given screen: without a stored token it sends the user to
 * login, otherwise it calls EliService and shows a toast with the outcome.
 */
package com.oblerex.watch.mtime.watchturntable.customer;

import android.app.Activity;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Opens a chat session with customer service for the logged-in user.
 */
public class CustomerServiceHelper {
    private final Activity activity;

    public CustomerServiceHelper(Activity activity) {
        this.activity = activity;
    }

    public void goTalkWithCustomService() {
        // No request is made without a token; the login screen opens instead.
        if (UserInfoManager.getInstance().isLocalTokenEmpty()) {
            ActLauncher.goLoginIn(activity);
            return;
        }
        // The activity must be an RxAppCompatActivity, or the cast throws ClassCastException;
        // binding to its lifecycle drops the reply once the screen ends.
        EliService.myCreatChat(new OnDataFetch() {
            @Override
            public void onSuccess(Response data) {
                ToastUtil.show(activity, R.string.str_custom_service_open);
            }

            @Override
            public void onFail(NetError error) {
                ToastUtil.show(activity, error.getMessage());
            }
        }, ((RxAppCompatActivity) activity).bindToLifecycle());
    }
}
