/*
 * Stand-in for Umeng push (com.umeng.message.PushAgent), a push service that is not rebuilt here: it
 * registers nothing and delivers no message; it keeps the alias the app sets and logs the calls.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private String alias;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.v(TAG, "app start");
    }

    public void setAlias(String alias, String type) {
        this.alias = alias;
        Log.v(TAG, "alias " + type + " " + alias);
    }
}
