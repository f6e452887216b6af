/*
 * Sends a device's turntable settings to the server and fetches recommended settings, then passes
 * either result to the attached SettingNumActivity. Each method builds an OnDataFetch callback,
 * issues the request through WatchRemoteSource and ties it to the view's lifecycle. Results are
 * logged and reach the view only while it is still attached. A sign-up failure with code E10001
 * logs the user out and opens the login screen instead of showing the error.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.SettingRecommend;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.SettingNumActivity;

/*****
 *affect : 添加设备
 *
 */
public class SettingNumPresenter extends BasePresenter<SettingNumActivity> {


    private static final String LOG_TAG = "SettingNumPresenter";

    /**
     * Sends the six values as named request parameters, and the callback routes the reply to
     * showViewSuccess or showViewFail. The view must be attached when this is called, because
     * getView() is used directly to bind the request to its lifecycle.
     */
    public void signUp( String model ,String device ,String watchId,String status,String revs, String direction){
        OnDataFetch onDataFetch = new OnDataFetch() {

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // The reply arrives as the base Response type and is cast to a raw RemoteResponse,
                // so the SignUpBean payload type is assumed rather than checked.
                RemoteResponse<SignUpBean> resp = (RemoteResponse) response;
                handleSignUpResponse(resp);

            }



            @SuppressLint("NewApi")
            public void handleSignUpResponse(RemoteResponse<SignUpBean> resp) {
                Log.d(LOG_TAG, "RemoteResponse:" + resp.getData());
                // The reply can arrive after the screen has gone, so the view is only touched
                // while it is still attached.
                if (isViewAttached()) {
                    getView().showViewSuccess(resp.getData());

                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError error) {
                Log.w(LOG_TAG, "RemoteResponse:" + error);
                if (isViewAttached()) {
                    // E10001: the login has expired, so log out and ask for a new login
                    if("E10001".equalsIgnoreCase(error.getCode())){
                        UserInfoManager.getInstance().loginOut();
                        // The view is cast to Activity so that it can serve as the context for
                        // starting the login screen.
                        ActLauncher.goLoginIn((Activity) getView());
                    }else {
                        getView().showViewFail( error.getMessage());
                    }
                }
            }
        };

        MapParams mapParams = new MapParams();
        mapParams.append("model", model);
        mapParams.append("device", device);
        mapParams.append("watchId", watchId);
        mapParams.append("status", status);
        mapParams.append("revs", revs);
        mapParams.append("direction", direction);
        // The callback is created before the request is sent, so it is in place whenever the reply
        // arrives.
        WatchRemoteSource.signUp(mapParams, onDataFetch ,getView().bindToLifecycle());

    }




    /**
     * Passes the three values as separate arguments rather than through MapParams. Unlike signUp,
     * every failure here, including an expired login, is shown as a plain error message.
     */
    public void getRecommend(String model ,String device ,String direction){

        OnDataFetch onDataFetch = new OnDataFetch() {

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                RemoteResponse<SettingRecommend> resp = (RemoteResponse) response;
                handleRecommendResponse(resp);

            }



            @SuppressLint("NewApi")
            public void handleRecommendResponse(RemoteResponse<SettingRecommend> resp) {
                Log.d(LOG_TAG, "RemoteResponse:" + resp.getData());
                if (isViewAttached()) {
                    getView().showRecommendViewSuccess(resp.getData());

                }
            }
            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError error) {
                Log.w(LOG_TAG, "RemoteResponse:" + error);
                if (isViewAttached()) {
                           getView().showViewFail( error.getMessage());
                }
            }
        };

        // Binding to the view's lifecycle ties the request to the screen that started it.
        WatchRemoteSource.getRecommend(model,device,direction,onDataFetch,getView().bindToLifecycle());
    }
}
