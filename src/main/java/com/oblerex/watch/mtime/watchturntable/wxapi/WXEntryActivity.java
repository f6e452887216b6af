/*
 * Receives WeChat SDK callbacks for the app. onCreate and onNewIntent each pass the launching
 * intent to the IWXAPI, which calls back onReq or onResp. Only an accepted SendAuth response is
 * forwarded, as its code posted on the event bus.
 */
package com.oblerex.watch.mtime.watchturntable.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblerex.watch.mtime.watchturntable.base.bus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen: it hands the code of an accepted login to the login screen, through
 * LiveEventBus "com.cydanix.watch.event.WX_CODE", and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_CODE = "com.cydanix.watch.event.WX_CODE";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before handleIntent. onNewIntent also reuses this field, so it relies
        // on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
        // The activity is finished as soon as the intent has been dispatched, so it does not stay
        // on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called so that getIntent afterwards returns this newest intent rather than
        // the one that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A refused or cancelled login, or any response that is not a SendAuth one, posts nothing.
        // Listeners therefore only ever receive codes from accepted logins.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get().with(WX_CODE, String.class).setValue(((SendAuth.Resp) resp).code);
        }
    }
}
