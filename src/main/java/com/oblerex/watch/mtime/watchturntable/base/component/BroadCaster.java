/*
 * Static helpers that send in-process broadcasts through LocalBroadcastManager with the
 * application context. There is one fixed action each for publish success, login and logout. The
 * intents carry no extras, so receivers registered for these actions react to the action alone.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.oblerex.watch.mtime.watchturntable.ZiApp;

public class BroadCaster {
    public static final String ACTION_PUBLISH_UGC = "com.cydanix.watch.action.PUBLISH_SUCCESS";
    public static final String ACTION_LOGIN = "com.cydanix.watch.action.USER_LOGIN";
    public static final String ACTION_LOGIN_OUT = "com.cydanix.watch.action.USER_LOGIN_OUT";

    public static void sendPublishSuccessBroadCast() {
        sendBroadcastAction(ACTION_PUBLISH_UGC);
    }

    public static void sendLoginBroadcast() {
        sendBroadcastAction(ACTION_LOGIN);
    }

    public static void sendLoginOutBroadcast() {
        sendBroadcastAction(ACTION_LOGIN_OUT);
    }

    private static void sendBroadcastAction(String action) {
        LocalBroadcastManager.getInstance(ZiApp.getInstance()).sendBroadcast(new Intent(action));
    }
}
