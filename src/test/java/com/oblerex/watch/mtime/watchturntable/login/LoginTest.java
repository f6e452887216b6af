/*
 * Robolectric tests that drive LoginOrRegisterActivity against a BackendStandIn, which is started
 * before each test and stopped after it. The helpers open the screen through an
 * ActivityController, type a phone number, pass the TCaptchaDialog by clicking its first Button,
 * and submit the SMS code that backend.smsCodeFor returns for "country-phone". A login counts as
 * done only when the screen finishes with RESULT_OK and UserInfoManager holds a token. The tests
 * cover choosing a country, phone validation, a failed send, wrong and right codes, the WeChat
 * bind flows and the SSL handling of the disclaimer page.
 */
package com.oblerex.watch.mtime.watchturntable.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.base.bus.LiveEventBus;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.faq.DisclaimerActivity;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;
import com.tencent.captchasdk.TCaptchaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits starting with 1, so it passes the "1\d{10}" rule that FacadeTest reads for
     * code 86. The backend files its codes under "86-" followed by this number.
     */
    private static final String PHONE = "13800138000";
    private BackendStandIn backend;
    private LoginOrRegisterActivity activity;
    /**
     * Kept between calls to open, so the screen opened before can be taken through pause, stop and
     * destroy before the next one is built.
     */
    private ActivityController<LoginOrRegisterActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // open(null) only tears down the current screen, and it does so before the backend goes
        // away.
        open(null);
        backend.stop();
    }

    /**
     * Opens the login screen (none for null); the one before goes away as the system would do,
     * and stops listening on the app-wide bus.
     */
    private void open(Intent intent) {
        if (controller != null) {
            // Destroying the previous screen first means a WX_CODE value posted later reaches only
            // the screen opened next, as aWeChatAccountWithAPhoneLogsInAtOnce needs.
            controller.pause().stop().destroy();
            controller = null;
        }
        if (intent == null) {
            return;
        }
        // setup() runs the activity through create, start and resume, so its views and startup
        // requests exist before any assertion.
        controller = Robolectric.buildActivity(LoginOrRegisterActivity.class, intent).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types the phone, asks for a code and passes the captcha. */
    private void requestCode(String phone) throws Exception {
        ((EditText) view(R.id.etFuckLoginPhoneNum)).setText(phone);
        // Clicking the countdown label is what asks for a code; with a valid phone it opens the
        // captcha first.
        view(R.id.tvFuckLoginCountDown).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof TCaptchaDialog && captcha.isShowing());
        // The captcha exposes no view ids to the test, so the first Button found in its window is
        // clicked to pass it.
        clickFirstButton(captcha.getWindow().getDecorView());
        // Returns either when the captcha closes or when an error tip appears, which covers the
        // failed send in aRefusedSendShowsTheFailTip.
        Wait.until(() -> !captcha.isShowing() || text(R.id.tvErrorTipLogin).length() > 0);
    }

    /**
     * Depth-first search that stops at the first Button whose performClick returns true. A Button
     * without a click listener returns false, so the search moves on to its siblings. Returns
     * false if no click was handled.
     */
    private static boolean clickFirstButton(View view) {
        if (view instanceof android.widget.Button) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirstButton(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void submit(String code) {
        ((EditText) view(R.id.etFuckLoginVerifyCode)).setText(code);
        view(R.id.btnFuckLoginOk).performClick();
    }

    private void assertLoggedIn() throws Exception {
        // The screen finishes only after the login reply arrives, so the result code and token are
        // checked after the wait.
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(UserInfoManager.getInstance().isLocalTokenEmpty());
    }

    @Test
    public void pickingACountrySetsItsCodeAndPhoneRule() throws Exception {
        open(new Intent());
        RecyclerView countries = view(R.id.recycler_country);
        // The country list fills asynchronously, so the test waits for its three entries before
        // opening the picker.
        Wait.until(() -> countries.getAdapter().getItemCount() == 3);
        view(R.id.layout_select_county).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_county).getVisibility());
        // A RecyclerView gets no layout pass here by itself, and without measure and layout
        // findViewHolderForAdapterPosition returns null. The 0, 0 specs measure unbounded, then a
        // 600 by 600 box is laid out.
        countries.measure(0, 0);
        countries.layout(0, 0, 600, 600);
        // Position 1 is the +852 entry. Picking it must also close the country panel.
        countries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("+852", text(R.id.txt_country));
        assertEquals(View.GONE, view(R.id.layout_county).getVisibility());

        requestCode("91234567");
        // "91234567" passes the +852 rule, and the backend stores its code under "852-91234567",
        // which proves the chosen code was sent.
        assertNotNull("the code goes to +852", backend.smsCodeFor("852-91234567"));
    }

    @Test
    public void aBadPhoneAsksNothingAndAGoodOneStartsTheCountdown() throws Exception {
        open(new Intent());
        ((EditText) view(R.id.etFuckLoginPhoneNum)).setText("2380013");
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.tvFuckLoginCountDown).performClick();
        assertEquals(activity.getString(R.string.tip_login_phone_error_tip), text(R.id.tvErrorTipLogin));
        // The latest dialog is the same one as before the click, which shows that no captcha was
        // created.
        assertEquals(before, ShadowDialog.getLatestDialog());

        requestCode(PHONE);
        assertEquals(activity.getString(R.string.msg_fetch_code_success), ShadowToast.getTextOfLatestToast());
        // The countdown label ends in "S" once counting has started. While counting it stays
        // disabled and the code field takes focus.
        Wait.until(() -> text(R.id.tvFuckLoginCountDown).endsWith("S"));
        assertFalse(view(R.id.tvFuckLoginCountDown).isEnabled());
        assertTrue(view(R.id.etFuckLoginVerifyCode).hasFocus());
    }

    @Test
    public void aRefusedSendShowsTheFailTip() throws Exception {
        open(new Intent());
        // Stopping the backend after the screen is open makes only the send-code request fail.
        backend.stop();
        requestCode(PHONE);
        assertEquals(activity.getString(R.string.msg_fetch_code_fail), text(R.id.tvErrorTipLogin));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        // A one-element array lets the lambda below store the published value.
        final String[] published = new String[1];
        // Registered before the screen opens so the LOGIN_SUCCESS value is caught. observeForever
        // needs no lifecycle owner.
        LiveEventBus.get().with(HighBusEvent.LOGIN_SUCCESS, String.class).observeForever(v -> published[0] = v);
        open(new Intent());
        requestCode(PHONE);
        String code = backend.smsCodeFor("86-" + PHONE);
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        submit(code.equals("0000") ? "1111" : "0000");
        Wait.until(() -> text(R.id.tvErrorTipLogin).length() > 0);
        assertEquals(activity.getString(R.string.str_verifycode_error), text(R.id.tvErrorTipLogin));

        submit(code);
        assertLoggedIn();
        // The stored phone keeps the "86-" prefix.
        assertEquals("86-" + PHONE, UserInfoManager.getInstance().getUserInfo().getPhone());
        assertEquals(HighBusEvent.RESULT_SUCCESS, published[0]);
    }

    @Test
    public void weChatNeedsTheAppAndANewAccountBindsAPhone() throws Exception {
        open(new Intent());
        // Here the WeChat click ends in the str_no_weixin toast instead of starting a WeChat
        // login.
        view(R.id.img_wechat).performClick();
        assertEquals(activity.getString(R.string.str_no_weixin), ShadowToast.getTextOfLatestToast());

        // Posting a WX_CODE value for an account the backend has no phone for switches the screen
        // to phone binding and hides the WeChat button.
        LiveEventBus.get().with("com.cydanix.watch.event.WX_CODE", String.class).setValue("wx-account-1");
        Wait.until(() -> text(R.id.txt_title).equals(activity.getString(R.string.str_bind_phone)));
        assertEquals(View.GONE, view(R.id.img_wechat).getVisibility());

        requestCode(PHONE);
        submit(backend.smsCodeFor("86-" + PHONE));
        assertLoggedIn();
        // Binding the phone finishes the screen like a login, with the str_bind_phone_success
        // toast.
        assertEquals(activity.getString(R.string.str_bind_phone_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatAccountWithAPhoneLogsInAtOnce() throws Exception {
        // The "hex" extra opens the screen already tied to wx-account-1, so entering the code
        // binds PHONE to that account.
        open(new Intent().putExtra("hex", "wx-account-1"));
        requestCode(PHONE);
        submit(backend.smsCodeFor("86-" + PHONE));
        assertLoggedIn();

        // After logging out, a WX_CODE value for the now-bound account logs in with no code
        // entered.
        UserInfoManager.getInstance().loginOut();
        open(new Intent());
        LiveEventBus.get().with("com.cydanix.watch.event.WX_CODE", String.class).setValue("wx-account-1");
        assertLoggedIn();
    }

    @Test
    public void aPhoneOfAnotherWeChatAccountOpensTheBindDialog() throws Exception {
        open(new Intent().putExtra("hex", "wx-account-1"));
        requestCode(PHONE);
        submit(backend.smsCodeFor("86-" + PHONE));
        assertLoggedIn();

        // A second WeChat account opens in bind mode. Binding the phone that wx-account-1 already
        // holds must raise the dialog with txt_ok instead of finishing.
        open(new Intent().putExtra("hex", "wx-account-2"));
        assertEquals(activity.getString(R.string.str_bind_phone), text(R.id.txt_title));
        requestCode(PHONE);
        submit(backend.smsCodeFor("86-" + PHONE));
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok) != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDisclaimerShowsItsTitleAndPage() {
        open(new Intent());
        // Calls the click handler directly. The intent it starts is read from the shadow and used
        // to build DisclaimerActivity.
        activity.goToDisclaimer(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
        assertEquals(page.getString(R.string.title_faq_disclaimer),
                ((TextView) page.findViewById(R.id.tvToolbarTitle)).getText().toString());
        WebView web = page.findViewById(R.id.wvFAQ);
        assertEquals(page.getString(R.string.url_faq_disclaimer), shadowOf(web).getLastLoadedUrl());

        boolean[] cancelled = new boolean[1];
        // The handler only records cancel(). The page's WebViewClient must cancel on an untrusted
        // certificate rather than proceed.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://dev.watchapp.example/x.png"));
        assertTrue(cancelled[0]);
        // The page's WebView must also refuse mixed HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}
