/*
 * Shared base for login presenters. It checks account, password and code input, requests SMS codes
 * and the area-code list through remote services, and on login success stores the user and
 * announces it. A successful code request starts the shared LoginProcess countdown, whose ticks
 * this presenter sends to the view as text such as "12S". The view reference is the only lifecycle
 * state: callbacks check isViewAttached, and detachView stops the countdown and clears the view.
 * Subclasses supply commitToServer and wxLoginBindPhone.
 */
package com.oblerex.watch.mtime.watchturntable.login.common;

import android.os.Handler;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteEmptyResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.ui.ToastUtil;
import com.cydanix.zilib.util.common.SuperChecker;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.PushHelper;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.login.LoginProcess;

import java.util.List;

/**
 * 类: 通用的presenter
 */

public abstract class CommonPresenter {
    private static final int VERIFY_CODE_LENGTH = 4;
    private static final int PASSWORD_MIN_LENGTH = 6;

    protected CommonView commonView;
    /**
     * Phone length held as a string, default "11", and reachable only through its getter and
     * setter. checkPhoneNumberNew takes its length as an argument rather than reading this field.
     */
    private String lengthPhone="11";
    public CommonPresenter(CommonView view) {
        this.commonView = view;
        // Runs after commonView is assigned because initCountDownCallback returns early without a
        // view, which would leave countDownCallback null.
        initCountDownCallback();
    }


    public String getLengthPhone() {
        return lengthPhone;
    }

    public void setLengthPhone(String lengthPhone) {
        this.lengthPhone = lengthPhone;
    }

    /**
     * 输入验证：手机号或邮箱
     */
    public boolean checkPhoneNumber(String account) {
        // Accepts the account if SuperChecker treats it as either a phone number or an email
        // address.
        if (SuperChecker.checkPhoneNumber(account)){
            return true;
        }else if (SuperChecker.checkEmail(account)){
            return true;
        }else {
            return false;
        }

    }

    public boolean checkPhoneNumberNew(String account, String lengthPhone) {
        if (SuperChecker.checkPhoneNumber(account,lengthPhone)){
            return true;
        }else {
            return false;
        }

    }

    public boolean checkPassword(String password) {
        if (password != null) {
            // Requires 6 to 12 ASCII letters or digits: "abc123" passes, "abc12" is too short, and
            // "abc_123" fails on the underscore.
            return password.matches("^[0-9A-Za-z]{6,12}$");
        } else {
            return false;
        }

    }



    public boolean checkVerifyCode(String verifyCode) {
        if (verifyCode != null) {
            // Only the length is checked, so any exactly four characters, such as "12ab", pass.
            return verifyCode.length() == VERIFY_CODE_LENGTH;
        } else {
            return false;
        }

    }

    public abstract void commitToServer(CommonView.AccountInfo info);

    protected void sendShortMsg(String principal, String ticket, String randstr) {
        OnDataFetch responseCallBack=new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                handleResponse((RemoteEmptyResponse)response);
            }

            public void handleResponse(RemoteEmptyResponse response){
                if (!isViewAttached()) {
                    return;
                }
                if (response.isSuccess()) {
                    // The countdown starts only when the server reports success, and it runs
                    // before the toast and the view's success callback.
                    startCountDown();
                    ToastUtil.show(ZiApp.getInstance(), R.string.msg_fetch_code_success);
                    commonView.onGetVerifyCodeSuccess();
                } else {
                    commonView.tipError(ZiApp.getInstance().getString(R.string.msg_fetch_code_fail));
                }
            }

            @Override
            public void onFail(NetError error) {
                if (!isViewAttached()) {
                    return;
                }
                commonView.tipError(ZiApp.getInstance().getString(R.string.msg_fetch_code_fail));
            }
        };
        // commonView is used here without a check, so the view must be attached when sendShortMsg
        // is called.
        RemoteSource.sendMessageCodeV2(new MapParams().append("principal", principal).append("ticket", ticket).append("randstr", randstr),
                responseCallBack, commonView.getLifevcleTransformer());
    }

    /**获取区号列表**/
    protected void getAreaList(){
        Log.e("getAreaList","--getAreaList");
        OnDataFetch responseCallBack=new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {

                handleResponse((RemoteListResponse) response);
            }

            public void handleResponse(RemoteListResponse<CountryCode> response){
                List<CountryCode> data=response.getData();
                Log.e("getAreaList","--"+(data != null ? data.size() : 0));
                if (!isViewAttached()) {
                    return;
                }
                // A null list is ignored, but an empty list is still passed to the view.
                if (data != null) {
                    commonView.onShowAreaListSuccess(data);
                }
            }

            @Override
            public void onFail(NetError error) {
                Log.e("getAreaList","--"+error.getMessage());
                if (!isViewAttached()) {
                    return;
                }
            }
        };

        // new Handler() binds to the calling thread's Looper, so getAreaList needs a Looper
        // thread. The request is sent 200 ms later, and only if the view is still attached.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isViewAttached()) {
                    return;
                }
                EliService.getAreaList(responseCallBack, commonView.getLifevcleTransformer());
            }
        },200);

    }

    protected boolean isViewAttached() {
        return this.commonView != null;
    }

    public abstract void wxLoginBindPhone(CommonView.AccountInfo accountInfo);

    //{{ 倒数计时管理
    private LoginProcess.CountDownCallback countDownCallback;

    /**
     * 开始固定秒数倒计时
     */
    private void startCountDown() {
        XLog.w("WatchDa", "beginCountDown");
        LoginProcess loginProcess = LoginProcess.getInstance();
        // The callback is added on every call, even when startVerifyMsgCountDown refuses because a
        // countdown is already running.
        loginProcess.addCountDownCallback(countDownCallback);
        loginProcess.startVerifyMsgCountDown();
    }

    private void initCountDownCallback() {
        if (!isViewAttached()) {
            return;
        }

        ZiApp.getInstance().getString(R.string.verify_code_remaining_tip);
        countDownCallback = new LoginProcess.CountDownCallback() {
            @Override
            public void onCountDown(int remaining) {
                if (isViewAttached()) {
                    // Called on the Timer's thread; a remaining value of 12 becomes the text
                    // "12S".
                    commonView.showCountDownText(remaining + "S");
                }
            }

            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    commonView.resetCountDown();
                }
                XLog.d(LoginProcess.LOG_TAG, "CountDownTask: finished");
            }
        };

    }
    //}}

    protected void loginSuccess(UserInfo userInfo){
        // A null user is ignored. The token is saved first, then the user info and push alias, and
        // the login event is published last, after the user is stored.
        if (userInfo!=null){
            UserInfoManager.getInstance().loginByVerifyCode(userInfo.getToken());
            UserInfoManager.getInstance().setUserInfo(userInfo);
            PushHelper.setAlias(userInfo);
            HighBusEvent.publishLoginSuccess();
        }
    }

    void detachView() {
        LoginProcess loginProcess = LoginProcess.getInstance();
        // Cancels the shared countdown without onFinish, so resetCountDown is not called. The view
        // is then cleared so that in-flight callbacks return early.
        loginProcess.stopCountDown();
        this.commonView = null;
    }
}
