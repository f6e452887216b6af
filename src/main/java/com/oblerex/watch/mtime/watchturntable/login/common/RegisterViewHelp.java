/*
 * Concrete login view that checks the inputs locally before handing an AccountInfo to the
 * presenter, and on success returns RESULT_OK and closes the activity.
 */
package com.oblerex.watch.mtime.watchturntable.login.common;

import android.app.Activity;

import com.cydanix.zilib.ui.ToastUtil;
import com.cydanix.zilib.util.common.SuperChecker;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

public class RegisterViewHelp extends CommonView {
    public RegisterViewHelp(RxAppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean enableOkBtn() {
        // Enables OK only when checkEmpty reports that neither the number nor the code is empty.
        return !(SuperChecker.checkEmpty(getAccount())) && !(SuperChecker.checkEmpty(getVeryfiCode()));
    }

    @Override
    protected void commitServer(final AccountInfo accountInfo) {
        // Both checks run before the test so neither is skipped; if both fail, the code error
        // written last is the one left showing.
        boolean phoneOk = checkPhoneNum();
        boolean verifyCodeOk = checkVerifyCode();
        if (phoneOk && verifyCodeOk) {
            presenter.commitToServer(accountInfo);
        }
    }

    @Override
    protected void wxLoginBindPhone(AccountInfo accountInfo) {
        //手机号相关//
        boolean phoneOk = checkPhoneNum();
        boolean verifyCodeOk = checkVerifyCode();
        // Bind mode also needs a non-empty hex; a missing hex shows no tip.
        if (checkHex() && phoneOk && verifyCodeOk) {
            presenter.wxLoginBindPhone(accountInfo);
        }
    }

    @Override
    public void onCommitSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onBindPhoneSuccess() {
        // Binding also shows a toast through the application context before closing.
        ToastUtil.show(ZiApp.getInstance(), R.string.str_bind_phone_success);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }


}
