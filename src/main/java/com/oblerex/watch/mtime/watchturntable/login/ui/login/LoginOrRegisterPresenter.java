/*
 * Runs the two WeChat network calls for LoginOrRegisterActivity. Each method shows the loading
 * state and builds a callback that hides it again and routes the UserInfo or error message to the
 * matching activity method. The request itself starts after 200 ms. Every callback checks again
 * that the view is still attached, because the response can arrive after the activity is gone.
 */
package com.oblerex.watch.mtime.watchturntable.login.ui.login;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.kit.HandlerUtil;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;

public class LoginOrRegisterPresenter extends BasePresenter<LoginOrRegisterActivity> {


    /**
     * 微信登陆
     *
     * @param openId
     */
    void requestWxLogin(String openId) {
        // With no attached view, the method returns before the loading state is shown or a request
        // is scheduled.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        OnDataFetch loginFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response result) {
                // The cast assumes EliService delivers a RemoteResponse carrying UserInfo for this
                // call.
                handleLoginResponse((RemoteResponse<UserInfo>) result);
            }


            public void handleLoginResponse(RemoteResponse<UserInfo> response) {
                UserInfo userInfo = response.getData();
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A response with null data hides the loading state but calls neither the
                    // success nor the failure view, so the screen stays as it was.
                    if (userInfo != null) {
                        getView().showWxLoginSuccessView(userInfo);
                    }
                }
            }

            @Override
            public void onFail(NetError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showWxLoginFailView(error.getMessage());
                }
            }
        };
        // getView() runs inside the lambda, so it is evaluated when the task fires 200 ms later,
        // not when the request is scheduled.
        HandlerUtil.delayRun(() -> EliService.wxLogin(openId, loginFetch, getView().bindToLifecycle()), 200);
    }

    /**
     * 微信登陆 绑定手机
     *
     * @param weixinId
     * @param mobile
     * @param smsCode
     */
    void requestWxBindPhone(String weixinId, String mobile, String smsCode) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        OnDataFetch loginFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response result) {
                handleBindPhoneResponse((RemoteResponse<UserInfo>) result);
            }


            public void handleBindPhoneResponse(RemoteResponse<UserInfo> response) {
                UserInfo userInfo = response.getData();
                if (isViewAttached()) {
                    getView().hideLoading();
                    if (userInfo != null) {
                        getView().showWxLoginBindPhoneSuccessView(userInfo);
                    }
                }
            }

            @Override
            public void onFail(NetError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showWxLoginBindPhoneFailView(error.getMessage());
                }
            }
        };
        // As with the login call, the view is looked up only after the 200 ms delay.
        HandlerUtil.delayRun(() -> EliService.wxLoginBindPhone(weixinId, mobile, smsCode, loginFetch, getView().bindToLifecycle()), 200);
    }


}
