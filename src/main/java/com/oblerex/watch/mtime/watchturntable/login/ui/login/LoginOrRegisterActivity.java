/*
 * Hosts the login/register screen and carries out a WeChat sign-in. Tapping the button sends an
 * auth request to the WeChat app, and the code that comes back arrives on a LiveEventBus channel.
 * The observer then hands the code to the presenter, which calls back showWxLoginSuccessView or
 * showWxLoginFailView. On success the user info is stored, the login is broadcast and the activity
 * finishes with RESULT_OK. On failure the message goes to the register view helper. A touch
 * outside the county layout hides that layout.
 */
package com.oblerex.watch.mtime.watchturntable.login.ui.login;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.base.bus.LiveEventBus;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.helper.PushHelper;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.login.common.RegisterHelp;
import com.oblerex.watch.mtime.watchturntable.login.common.RegisterViewHelp;
import com.oblerex.watch.mtime.watchturntable.wxapi.WXEntryActivity;

public class LoginOrRegisterActivity extends BaseMvpActivity<LoginOrRegisterPresenter> {
    private CardView countyLayout;
    /**
     * Extra read from the launching intent; when it is present, the view helper starts in
     * non-login mode with this value.
     */
    private String hex;

    private RegisterViewHelp viewHelper;

    /**
     * Receives each String posted on the event channel, casts it and forwards it to the presenter
     * as the login code; the presenter drops it if no view is attached.
     */
    private Observer<String> wxCodeObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            requestWxLogin((String) o);
        }


        public void requestWxLogin(@Nullable String code) {
            getPresenter().requestWxLogin(code);
        }


    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        this.hex = getIntent().getStringExtra("hex");
        countyLayout = this.findViewById(R.id.layout_county);

        viewHelper = new RegisterViewHelp(this);
        RegisterHelp register = new RegisterHelp(viewHelper);
        // The helper and RegisterHelp reference each other: RegisterHelp gets the helper in its
        // constructor, then is set back as the helper's presenter.
        viewHelper.setPresenter(register);
        this.initLoadingDialog();
        if (hex != null) {
            viewHelper.setLogin(false);
            viewHelper.setHex(hex);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so each gesture is judged once at its start. The event is
        // always passed on to super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchInside(countyLayout, event)) {
                countyLayout.setVisibility(View.GONE);
            }

        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the view's window-space bounds with the event coordinates. For example, a view at
     * (100, 200) sized 300x50 gives Rect(100, 200, 400, 250): a touch at (150, 220) is inside and
     * (150, 260) is not. Rect.contains excludes the right and bottom edges, so x = 400 counts as
     * outside.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        int[] viewLocation = {0, 0};
        view.getLocationInWindow(viewLocation);
        int left = viewLocation[0], top = viewLocation[1];
        int bottom = top + view.getHeight(), right = left + view.getWidth();
        float x = event.getX(), y = event.getY();
        return new Rect(left, top, right, bottom).contains((int) x, (int) y);
    }


    private void initLoadingDialog() {
        // Subscribes wxCodeObserver to String events under this key, passing this activity as the
        // owner.
        LiveEventBus.get()
                .with("com.cydanix.watch.event.WX_CODE", String.class)
                .observe(this, wxCodeObserver);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_register;
    }


    @Override
    protected void initImmerisionBar() {
        // White status bar with dark icons; fitsSystemWindows pads content so it does not sit
        // under the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    public void toFinish(View view) {
        finish();
    }


    public void toWXLogin(View view) {
        this.startWeChatLogin();
    }


    @Override
    public LoginOrRegisterPresenter createPresenter() {
        return new LoginOrRegisterPresenter();
    }


    /**
     * Any child activity that returns RESULT_OK, whatever the requestCode, makes this screen also
     * finish with RESULT_OK, so its caller sees a success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void goToDisclaimer(View view) {
        ActLauncher.launchFaq(this, getString(R.string.title_faq_disclaimer), getString(R.string.url_faq_disclaimer));
    }


    private String formatWithServerName(final String template) {
        return String.format(template, RemoteSource.getServerName());
    }


    @Override
    protected void onDestroy() {
        viewHelper.onDestroy();
        super.onDestroy();
    }


    /**
     * 开始微信登陆
     */
    private void startWeChatLogin() {
        // 微信APPID
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, true);
        // 注册微信
        api.registerApp(WXEntryActivity.WX_APP_ID);
        // The request is only sent when the WeChat app is installed; otherwise a short toast is
        // shown and nothing else happens.
        if (api != null && api.isWXAppInstalled()) {
            // 微信已安装
            SendAuth.Req req = new SendAuth.Req();
            // This scope asks for the user's profile permission; WeChat returns the state value
            // unchanged with its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            api.sendReq(req);
        } else {
            // 微信未安装
            Toast.makeText(this, R.string.str_no_weixin, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * User data is stored before the result is set and the screen closes, so the caller finds the
     * login already in place.
     */
    public void showWxLoginSuccessView(UserInfo userInfo) {//微信登陆
        loginSuccess(userInfo);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showWxLoginBindPhoneSuccessView(UserInfo userInfo) {//微信登陆 绑定手机
    }

    /**
     * Null data returns before any step, so nothing is stored or broadcast. Otherwise the steps
     * run in order: token login, then the full info, then the push alias, and last the broadcast,
     * so listeners see stored data.
     */
    protected void loginSuccess(UserInfo data) {
        if (data == null) {
            return;
        }
        // log into account system
        UserInfoManager.getInstance().loginByVerifyCode(data.getToken());
        // save the whole info
        UserInfoManager.getInstance().setUserInfo(data);
        // set push info
        PushHelper.setAlias(data);

        HighBusEvent.publishLoginSuccess();
    }

    /**
     * A failure takes the same path as the launch extra: non-login mode with the server's message
     * passed in as the value.
     */
    public void showWxLoginFailView(String message) {
        viewHelper.setLogin(false);
        viewHelper.setHex(message);
    }

    //微信登陆 绑定手机
    public void showWxLoginBindPhoneFailView(String message) {
    }


}
