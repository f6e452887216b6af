/*
 * Stores the login token and the user as JSON in the "user_info" preferences; a token that is
 * empty or missing means logged out, and loginOut removes both entries.
 */
package com.oblerex.watch.mtime.watchturntable.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;

/**
 * The login token and the user, kept across launches.
 */
public class UserInfoManager {
    private static final String PREFS = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    /**
     * Created lazily; getInstance is synchronized so two threads get the same one.
     */
    private static UserInfoManager instance;

    private final Gson gson = new Gson();

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /** Read from the application each time, so the values follow the running app. */
    private SharedPreferences preferences() {
        return ZiApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLocalTokenEmpty() {
        // A missing token reads as "", so a fresh install counts as logged out.
        return TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return preferences().getString(KEY_TOKEN, "");
    }

    public void loginByVerifyCode(String token) {
        preferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public UserInfo getUserInfo() {
        // With nothing stored, Gson reads null and returns null, so an empty UserInfo comes back
        // instead and callers never get null.
        UserInfo userInfo = gson.fromJson(preferences().getString(KEY_USER, null), UserInfo.class);
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        preferences().edit().putString(KEY_USER, gson.toJson(userInfo)).apply();
    }

    public void loginOut() {
        // apply updates the in-memory values at once and writes to disk later.
        preferences().edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }
}
