/*
 * Drives a phone-number login screen that also serves as a bind-phone screen: it finds the
 * activity's views, keeps the chosen country code and phone rule, gates the OK button on subclass
 * rules, and hands the user's input to a CommonPresenter. The presenter must be given through
 * setPresenter after construction; that call asks for the area list, which comes back through
 * onShowAreaListSuccess into the same list the country adapter already holds. Tapping the
 * countdown view checks the phone and opens a captcha whose success asks the presenter to send an
 * SMS, while the OK button passes an AccountInfo to commitServer in login mode or to
 * wxLoginBindPhone in bind mode. RegisterHelp, a presenter, reports failures back through tipError
 * and success through the abstract callbacks.
 */
package com.oblerex.watch.mtime.watchturntable.login.common;

import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;
import com.oblerex.watch.mtime.watchturntable.login.adapter.LoginCountryAdapter;
import com.oblerex.watch.mtime.watchturntable.login.weight.LoginBgView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonView {
    private TextView titleText;

    private CardView countryCard;
    private LinearLayout countrySelectLayout;

    private TextView countryText;
    private ImageView arrowImage;
    private RecyclerView countryRecycler;
    private LoginCountryAdapter countryAdapter;
    private boolean countryLoaded = false;
    /**
     * Same list instance the adapter is built with in initViews; it is only cleared and refilled,
     * never reassigned, so the adapter always sees the current entries.
     */
    private List<CountryCode> countryCodes = new ArrayList<>();

    private Button okButton;
    protected TextView tvFuckLoginCountDown;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    /**
     * Null until setPresenter runs and again after onDestroy, so the check methods and the captcha
     * callback need it set first.
     */
    protected CommonPresenter presenter;
    /**
     * Kept so tipError and onGetVerifyCodeSuccess can close the captcha that is open; replaced
     * each time showCaptcha passes its phone check.
     */
    private TCaptchaDialog captchaDialog;
    private TextView errorTip;
    private ImageView wechatImage;
    private RelativeLayout dividerLine;
    private LoginBgView loginBgView;

    /**
     * @return true 表示登入模式，false 表示绑定手机号模式
     */
    public boolean isLogin() {
        return loginMode;
    }

    /**
     * Stores the mode and swaps the title, button text and WeChat-related views at once; the OK
     * button reads loginMode at click time, so the switch also changes which abstract method it
     * calls.
     */
    public void setLogin(boolean isLogin) {
        loginMode = isLogin;
        updateLoginMode(loginMode);
    }

    /**
     * 更新显示
     */
    private void updateLoginMode(boolean isLogin) {
        // Login mode shows the divider, WeChat icon and background view; bind mode hides them with
        // GONE so they take no space.
        if (isLogin) {
            titleText.setText(R.string.str_login_login);
            okButton.setText(R.string.str_login_name);
            dividerLine.setVisibility(View.VISIBLE);
            wechatImage.setVisibility(View.VISIBLE);
            loginBgView.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(R.string.str_bind_phone);
            okButton.setText(R.string.str_btn_bind);
            dividerLine.setVisibility(View.GONE);
            wechatImage.setVisibility(View.GONE);
            loginBgView.setVisibility(View.GONE);
        }
    }

    private void onLoginStateChanged(boolean isLogin) {


    }

    /**
     * Defaults to login mode; updateLoginMode is not run until setLogin, so the views keep their
     * layout state until then.
     */
    private boolean loginMode = true;
    /*手机号前缀*/
    private String countryCode = "86";
    /**
     * Sent only in bind mode; checkHex requires it to be non-null and non-empty before binding.
     */
    private String hex;
    /**
     * Fallback number getAccount returns when the layout has no phone input.
     */
    private String accountPhone;
    /**
     * Default phone rule as a regular expression: a 1 followed by exactly ten digits, eleven
     * characters in all; each country tap replaces it with that country's rule, and checkPhoneNum
     * passes it to the presenter.
     */
    private String phoneRule = "1\\d{10,10}";
    /**
     * Receives the captcha result; ret starts at 0, so a result whose ret can't be read takes the
     * success branch too.
     */
    TCaptchaVerifyListener captchaListener = new TCaptchaVerifyListener() {
        @Override
        public void onVerifyCallback(JSONObject jsonObject) {
            int ret = 0;
            try {
                ret = jsonObject.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //验证成功时，ret字段返回0，appid，randstr，ticket作为本次验证的凭证。
            if (ret == 0) {
                // ticket stays "" only if reading it throws; randstr is set to "" in the catch, so
                // a missing appid or randstr also blanks randstr while keeping any ticket already
                // read.
                String ticket = "";
                String randstr;
                try {
                    ticket = jsonObject.getString("ticket");

                    jsonObject.getString("appid");
                    randstr = jsonObject.getString("randstr");
                } catch (JSONException e) {
                    e.printStackTrace();
                    randstr = "";
                }

                // Requests the SMS code for the full account, e.g. "86-" followed by the typed
                // digits, passing the captcha ticket and randstr.
                presenter.sendShortMsg(countryCode + '-' + getAccount(), ticket, randstr);
            }
        }
    };

    protected RxAppCompatActivity activity;

    /**
     * initViews must run before bindTextWatchers because the watchers attach to the inputs found
     * there; textWatcher and captchaListener are field initializers, so they already exist when
     * the constructor body runs.
     */
    public CommonView(RxAppCompatActivity activity) {
        this.activity = activity;
        initViews();
        bindTextWatchers();
    }


    /**
     * Shared by both inputs: after any edit it re-evaluates the subclass's enableOkBtn and clears
     * the error tip, so an old error disappears as soon as the user types.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            okButton.setEnabled(enableOkBtn());
            clearErrorTip();
        }
    };


    /**
     * Decides whether the OK button is enabled; called after every edit of either input.
     */
    protected abstract boolean enableOkBtn();


    /**
     * 为输入框添加文字监听
     */
    private void bindTextWatchers() {
        // Either input may be absent from the layout, so each is checked before attaching.
        if (phoneInput != null) {
            phoneInput.addTextChangedListener(textWatcher);
        }
        if (verifyCodeInput != null) {
            verifyCodeInput.addTextChangedListener(textWatcher);
        }
    }

    private void initViews() {
        phoneInput = activity.findViewById(R.id.etFuckLoginPhoneNum);
        verifyCodeInput = activity.findViewById(R.id.etFuckLoginVerifyCode);
        tvFuckLoginCountDown = activity.findViewById(R.id.tvFuckLoginCountDown);
        okButton = activity.findViewById(R.id.btnFuckLoginOk);
        errorTip = activity.findViewById(R.id.tvErrorTipLogin);
        countryText = activity.findViewById(R.id.txt_country);
        arrowImage = activity.findViewById(R.id.img_arrow);
        countryRecycler = activity.findViewById(R.id.recycler_country);
        countryCard = activity.findViewById(R.id.layout_county);
        countrySelectLayout = activity.findViewById(R.id.layout_select_county);
        dividerLine = activity.findViewById(R.id.line);
        titleText = activity.findViewById(R.id.txt_title);
        wechatImage = activity.findViewById(R.id.img_wechat);
        loginBgView = activity.findViewById(R.id.layout_bg);
        // The adapter wraps countryCodes itself, so later refills through onShowAreaListSuccess
        // reach it without a new adapter.
        countryAdapter = new LoginCountryAdapter(activity, countryCodes);
        countryAdapter.setOnclick(new LoginCountryAdapter.ClickInterface() {
            @Override
            public void onItemBodyClick(View view, int position) {
                // A tap copies the country's code and phone rule into this view, tells the
                // presenter the expected length if one is set, shows the code as, e.g., "+86", and
                // hides the list.
                countryCode = countryCodes.get(position).getCode();
                phoneRule = countryCodes.get(position).getRule();
                if (presenter != null) {
                    presenter.setLengthPhone(countryCodes.get(position).getLength());
                }
                countryText.setText(String.format("+%s", countryCodes.get(position).getCode()));
                countryCard.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        countryRecycler.setLayoutManager(manager);
        countryRecycler.setAdapter(countryAdapter);
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the country list and refreshes the adapter from countryCodes.
                countryCard.setVisibility(View.VISIBLE);
                countryAdapter.notifyDataSetChanged();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read at click time; login passes no hex, bind mode adds getHex, and
                // the subclass methods do the validation.
                if (loginMode) {
                    AccountInfo accountInfo = new AccountInfo(countryCode + '-' + getAccount(), getVeryfiCode());
                    commitServer(accountInfo);
                } else {
                    AccountInfo accountInfo = new AccountInfo(countryCode + '-' + getAccount(), getVeryfiCode(), getHex());
                    wxLoginBindPhone(accountInfo);
                }

            }
        });
        // The countdown view doubles as the get-code button; it is enabled here and disabled by
        // setCountDownText while a countdown text is shown.
        if (tvFuckLoginCountDown != null) {
            tvFuckLoginCountDown.setEnabled(true);
            tvFuckLoginCountDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearErrorTip();//复原错误提示
                    showCaptcha();
                }
            });
        }
    }

    /**
     * 显示captcha 验证码界面
     */
    private void showCaptcha() {
        // The captcha opens only when the phone passes; otherwise checkPhoneNum has already shown
        // the phone error. The dialog is made non-cancelable, and tipError and
        // onGetVerifyCodeSuccess dismiss it.
        if (checkPhoneNum()) {
            captchaDialog = new TCaptchaDialog(activity, "YOUR_CAPTCHA_APP_ID", captchaListener, null);

            captchaDialog.setCancelable(false);
            captchaDialog.show();
        }
    }

    protected abstract void commitServer(final AccountInfo accountInfo);

    protected abstract void wxLoginBindPhone(final AccountInfo accountInfo);

    /**
     * 检查验证码
     */
    protected boolean checkVerifyCode() {
        // The presenter decides validity; on failure the length error tip is shown, which also
        // dismisses any open captcha.
        String verifyCode = getVeryfiCode();
        boolean ok = presenter.checkVerifyCode(verifyCode);
        if (!ok) {
            tipError(getResString(R.string.tip_verify_code_error_length));
        }
        return ok;
    }

    /**
     * Returns null rather than "" when the layout has no code input.
     */
    protected String getVeryfiCode() {
        if (verifyCodeInput != null) {
            return verifyCodeInput.getText().toString();
        }
        return null;
    }


    /**
     * 检查手机号码
     */
    protected boolean checkPhoneNum() {
        // Validates the typed number alone, without the country prefix, against the current
        // country's rule.
        String account = getAccount();
        boolean phone = presenter.checkPhoneNumberNew(account, phoneRule);
        if (!phone) {
            tipError(getResString(R.string.tip_login_phone_error_tip));
        }
        return phone;
    }

    /**
     * Reads the typed number if there is a phone input, otherwise the value given to
     * setAccountPhone, which may be null.
     */
    protected String getAccount() {
        if (phoneInput != null) {
            return phoneInput.getText().toString();
        }
        return accountPhone;
    }


    /**
     * The base version has no password, so checkPassword passes null to the presenter unless a
     * subclass overrides this.
     */
    protected String getPassword() {
        return null;
    }

    /**
     * 检查密码是否合法
     */
    protected boolean checkPassword() {
        String password = getPassword();
        boolean ok = presenter.checkPassword(password);
        if (!ok) {
            tipError(getResString(R.string.tip_login_psd_error_lenth));
        }
        return ok;
    }

    /**
     * True only for a non-null, non-empty hex; "" and null both fail.
     */
    protected boolean checkHex() {
        String hex = getHex();
        if (hex != null && hex.length() > 0) {
            return true;
        }
        return false;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }


    /**
     * 设置错误提示。如果空字串则不提示
     */
    public void tipError(String tip) {
        // Closes an open captcha first so the error is visible; passing "" clears the tip.
        if (null != captchaDialog && captchaDialog.isShowing())
            captchaDialog.dismiss();
        errorTip.setText(tip);
    }

    public void clearErrorTip() {
        if (errorTip != null) {
            errorTip.setText("");
        }
    }

    /**
     * Closes the captcha and moves focus to the code input so the user can type the received code.
     */
    public void onGetVerifyCodeSuccess() {
        if (null != captchaDialog && captchaDialog.isShowing())
            captchaDialog.dismiss();
        if (verifyCodeInput != null) {
            verifyCodeInput.requestFocus();
        }
    }


    /**
     * 重置倒计时控件内容
     */
    void resetCountDown() {
        // Looper.isCurrentThread exists only from API 23, so older versions always post to the UI
        // thread; on the main thread the view is updated at once instead of being queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getMainLooper().isCurrentThread()) {
            tvFuckLoginCountDown.setEnabled(true);
            tvFuckLoginCountDown.setText(R.string.str_login_get);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvFuckLoginCountDown.setEnabled(true);
                tvFuckLoginCountDown.setText(R.string.str_login_get);
            }
        });
    }


    /**
     * 显示一个文字，并且禁止点击
     */
    void showCountDownText(final String text) {
        // Same thread rule as resetCountDown: a direct update on the main thread from API 23,
        // otherwise posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getMainLooper().isCurrentThread()) {
            setCountDownText(text);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCountDownText(text);
            }
        });
    }

    /**
     * Disabling keeps the user from requesting another code while the countdown text is shown;
     * resetCountDown enables it again.
     */
    private void setCountDownText(final String text) {
        tvFuckLoginCountDown.setEnabled(false);
        tvFuckLoginCountDown.setText(text);
    }


    /**
     * Returns RxLifecycle's bindToLifecycle transformer so presenter network calls end with the
     * activity's matching lifecycle event.
     */
    public LifecycleTransformer getLifevcleTransformer() {
        return activity.bindToLifecycle();
    }

    /**
     * Reads through the application instance, so it does not depend on activity, which onDestroy
     * nulls.
     */
    private String getResString(int id) {
        return ZiApp.getInstance().getResources().getString(id);
    }

    private int getResColor(int id) {
        return ZiApp.getInstance().getResources().getColor(id);
    }


    /**
     * Must run before any check or captcha callback uses presenter; it also starts the area-list
     * request whose result arrives in onShowAreaListSuccess.
     */
    public void setPresenter(CommonPresenter presenter) {
        this.presenter = presenter;
        this.presenter.getAreaList();
    }


    /**
     * Removes the shared watcher from both inputs, then drops activity and detaches and drops the
     * presenter; detachView runs before presenter is nulled.
     */
    public void onDestroy() {
        unbindInput(phoneInput);
        unbindInput(verifyCodeInput);
        activity = null;
        presenter.detachView();
        presenter = null;

    }

    private void unbindInput(EditText editText) {
        if (editText != null) {
            editText.clearAnimation();
            editText.clearFocus();
            editText.removeTextChangedListener(textWatcher);
        }
    }

    public void setAccountPhone(String phone) {
        this.accountPhone = phone;
    }

    /**
     * Replaces the list contents in place and refreshes the adapter, which holds this same list.
     */
    public void onShowAreaListSuccess(List<CountryCode> countries) {
        countryCodes.clear();
        countryCodes.addAll(countries);
        countryAdapter.notifyDataSetChanged();
    }

    public abstract void onBindPhoneSuccess();

    public abstract void onCommitSuccess();

    /**
     * Payload from the OK button to the presenter; account holds the code and number joined by
     * '-', e.g. "86-" plus digits, and hex stays null when built with the two-argument login
     * constructor.
     */
    public static class AccountInfo {
        private String hex;
        private String account;
        private String verifyCode;

        public AccountInfo(String account, String verifyCode, String hex) {
            this.hex = hex;
            this.account = account;
            this.verifyCode = verifyCode;
        }

        public AccountInfo(String account, String verifyCode) {
            this.account = account;
            this.verifyCode = verifyCode;
        }

        public String getHex() {
            return hex;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }

    public void showPhoneBindDialog() {
        AlertDialog.Builder customHistoryDialog = new AlertDialog.Builder(activity, R.style.MyDialog);
        View contentLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_login_register, null);
        customHistoryDialog.setView(contentLayout);
        TextView cancel = contentLayout.findViewById(R.id.txt_cancel);
        TextView ok = contentLayout.findViewById(R.id.txt_ok);

        AlertDialog dialog = customHistoryDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Sizes the dialog to 80% of the display width, e.g. 1080 pixels gives 864; the window is
        // read after show().
        wmlp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
        dialog.getWindow().setAttributes(wmlp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to login mode, restoring the title, button and WeChat views.
                setLogin(true);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stays in bind mode and clears both inputs and the error tip so another number
                // can be entered.
                phoneInput.setText("");
                verifyCodeInput.setText("");
                tipError("");
                dialog.dismiss();
            }
        });
    }
}
