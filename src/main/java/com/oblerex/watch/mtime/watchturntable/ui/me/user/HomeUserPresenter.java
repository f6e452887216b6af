/*
 * Logs the user out from the home user screen. It sends the logout request with the current token,
 * clears local login state, calls ActLauncher.goLoginOutHX and switches the view to its logged-out
 * UI, all without waiting for the server.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.user;

import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;

public class HomeUserPresenter extends BasePresenter<HomeUserActivity> {
    private static final String TAG = "HomeUserPresenter";

    public void loginOut() {
        // With no attached view there is no lifecycle to bind the request to and no UI to update,
        // so nothing happens.
        if (getView() == null) return;

        OnDataFetch onDataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                logLoginOut((RemoteResponse) response);
            }

            public void logLoginOut(RemoteResponse RemoteResponse) {
                Log.d(TAG, "login out:" + RemoteResponse.getMsg());
            }

            @Override
            public void onFail(NetError error) {
                Log.w(TAG, "login out fail:" + error);
            }
        };
        // The token is read here, before UserInfoManager's own loginOut runs on the next line.
        RemoteSource.loginOut(UserInfoManager.getInstance().getToken(), onDataFetch, getView().bindToLifecycle());
        UserInfoManager.getInstance().loginOut();
        ActLauncher.goLoginOutHX(getView());
        getView().showLogOutUI();
    }
}
