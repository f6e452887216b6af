/*
 * Implements the presenter side of phone registration and WeChat phone binding on top of
 * EliService. commitToServer and wxLoginBindPhone receive the AccountInfo built by CommonView,
 * send it to the server, and on success call the inherited loginSuccess before the view's success
 * callback; failures go back through tipError. Each callback checks isViewAttached before touching
 * the view, so replies arriving after the view is gone are dropped. auth and verification send
 * fixed requests and only log the returned data.
 */
package com.oblerex.watch.mtime.watchturntable.login.common;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.base.kit.HandlerUtil;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;

import java.util.HashMap;
import java.util.Map;

public class RegisterHelp extends CommonPresenter {


    public RegisterHelp(CommonView commonView) {
        super(commonView);
    }

    @Override
    public void commitToServer(CommonView.AccountInfo accountInfo) {

        // The account is already in code-and-number form from CommonView, so it is passed on
        // unchanged.
        commitRegister(accountInfo.getAccount(), accountInfo.getVerifyCode());
    }


    /**
     * 注册接口提交用户信息
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    public void commitRegister(String phone, String verifyCode) {
        // The view's lifecycle transformer ties the request to the activity.
        EliService.newLoginOrRegister(phone, verifyCode, "ZBQ", "android", new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                // The cast assumes the success response is a RemoteResponse carrying UserInfo.
                RemoteResponse<UserInfo> baseResponse = (RemoteResponse<UserInfo>) response;
                handleResponse(baseResponse);
            }

            public void handleResponse(RemoteResponse<UserInfo> baseResponse) {
                if (isViewAttached()) {
                    UserInfo userInfo = baseResponse.getData();
                    // Stores the login through the inherited loginSuccess before telling the view,
                    // which RegisterViewHelp answers by finishing the activity.
                    loginSuccess(userInfo);
                    commonView.onCommitSuccess();
                }
            }

            @Override
            public void onFail(NetError e) {
                if (isViewAttached()) {
                    // Shows the localized message for the error code.
                    commonView.tipError(getErrorMessage(e.getCode(),e.getMessage()));
                }
            }
        },commonView.getLifevcleTransformer());
    }
    /**
     * Sends a password-grant request with fixed parameters and logs the data while the view is
     * attached; failures are ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void auth() {
        OnDataFetch onDataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                RemoteResponse baseResponse = (RemoteResponse) response;
                handleResponse(baseResponse);
            }

            public void handleResponse(RemoteResponse baseResponse) {
                if (isViewAttached()) {
                    Log.e("auth",""+baseResponse.getData());
                }
            }

            @Override
            public void onFail(NetError e) {
                if (isViewAttached()) {
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("phone_number", "13000000000");
        params.put("sms_code", "6544");
        EliService.auth(params,"dev", onDataFetch, commonView.getLifevcleTransformer());
    }
    /**
     * Same pattern as auth with fixed phone and code values; the result is only logged.
     */
    public void verification() {
        OnDataFetch onDataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                RemoteResponse baseResponse = (RemoteResponse) response;
                handleResponse(baseResponse);
            }

            public void handleResponse(RemoteResponse baseResponse) {
                if (isViewAttached()) {
                    Log.e("auth",""+baseResponse.getData());
                }
            }

            @Override
            public void onFail(NetError e) {
                if (isViewAttached()) {
                }
            }
        };
        MapParams params = new MapParams();
        params.append("phoneNumber","13000000000");
        params.append("code","S001");
        EliService.verification(params,"dev", onDataFetch, commonView.getLifevcleTransformer());
    }

    /**
     * 将情况代码转化为本地化提示
     */
    private String getErrorMessage(String code,String cMsgError) {
        // After onDestroy nulls the activity no resources are read, so the server's own message is
        // returned.
        if (commonView.activity == null) {
            return cMsgError;
        }
        String m = null;

        // Each listed code maps to its own string; E10003 and any unlisted code give the generic
        // login-failed string.
        switch (code) {
            case "E10013":
                m = commonView.activity.getString(R.string.str_user_no_exis);
                break;
            case "E10004":
                m = commonView.activity.getString(R.string.str_phone_none);
                break;
            case "E10006":
                m = commonView.activity.getString(R.string.str_verifycode_error);
                break;
            case "E10017":
                m = commonView.activity.getString(R.string.str_phone_email_none);
                break;
            case "E10003":
                m = commonView.activity.getString(R.string.str_login_failed);
                break;
            default:
                m = commonView.activity.getString(R.string.str_login_failed);
        }
        return m;
    }

    void requestWxBindPhone(String hex, String phone, String verifyCode) {
        // Nothing is sent once the view is detached.
        if (!isViewAttached()) {
            return;
        }

        OnDataFetch onDataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                RemoteResponse<UserInfo> baseResponse = (RemoteResponse<UserInfo>) response;
                handleResponse(baseResponse);
            }

            public void handleResponse(RemoteResponse<UserInfo> baseResponse) {
                UserInfo bindInfo = baseResponse.getData();
                // The data is read first, but the view is touched only while attached; a null
                // payload ends silently.
                if (!isViewAttached()) {
                    return;
                }
                if (bindInfo != null) {
                    loginSuccess(bindInfo);
                    commonView.onBindPhoneSuccess();
                }

            }

            @Override
            public void onFail(NetError e) {
                if (isViewAttached()) {
                    // Shows the server's raw message, not the localized one, then for code E10010,
                    // compared ignoring case, opens the dialog that lets the user go back to login
                    // or enter another number.
                    commonView.tipError(e.getMessage());
                    if (e.getCode().equalsIgnoreCase("E10010")) {
                        commonView.showPhoneBindDialog();
                    }
                }
            }
        };
        // The request is deferred through HandlerUtil.delayRun with 200 as the delay, and the
        // lambda captures the arguments and callback built above.
        HandlerUtil.delayRun(() -> EliService.wxLoginBindPhone(hex, phone, verifyCode, onDataFetch, commonView.getLifevcleTransformer()), 200);

    }

    @Override
    public void wxLoginBindPhone(CommonView.AccountInfo accountInfo) {
        // Unpacks hex, account and code in that order for requestWxBindPhone.
        requestWxBindPhone(accountInfo.getHex(), accountInfo.getAccount(), accountInfo.getVerifyCode());
    }
}
