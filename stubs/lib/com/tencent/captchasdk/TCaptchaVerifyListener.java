/* Stand-in for the Tencent captcha SDK: told the captcha's outcome as JSON. */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
