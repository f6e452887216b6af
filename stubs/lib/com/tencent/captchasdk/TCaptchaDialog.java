/*
 * Stand-in for the Tencent captcha SDK's TCaptchaDialog, a sign-in service that is not rebuilt here:
 * a dialog that asks the user to confirm. Confirming hands the listener {ret: 0, ticket, randstr,
 * appid} with a fresh ticket and randstr; cancelling hands it a non-zero ret.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {
    public static final int RET_CANCELLED = -1001;

    private final String appId;
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        Button verify = new Button(context);
        verify.setText(android.R.string.ok);
        verify.setOnClickListener(v -> answer(0));
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            answer(RET_CANCELLED);
            dismiss();
        });
        content.addView(verify);
        content.addView(cancel);
        setContentView(content);
    }

    private void answer(int ret) {
        try {
            JSONObject result = new JSONObject().put("ret", ret).put("appid", appId);
            if (ret == 0) {
                result.put("ticket", UUID.randomUUID().toString()).put("randstr", UUID.randomUUID().toString().substring(0, 8));
            }
            listener.onVerifyCallback(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
