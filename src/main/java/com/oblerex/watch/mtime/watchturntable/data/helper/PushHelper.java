/*
 * Registers the signed-in user's id as the push alias, of type "userId", with the push service.
 */
package com.oblerex.watch.mtime.watchturntable.data.helper;

import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.umeng.message.PushAgent;

/**
 * Ties push messages to the signed-in user.
 */
public class PushHelper {
    private static final String ALIAS_TYPE = "userId";

    public static void setAlias(UserInfo userInfo) {
        // With no user or no id nothing is registered.
        if (userInfo != null && userInfo.getUserId() != null) {
            PushAgent.getInstance(ZiApp.getInstance()).setAlias(userInfo.getUserId(), ALIAS_TYPE);
        }
    }
}
