/*
 * Stores the winder state in the "winder_info" preferences: the first-run flag, model, device,
 * watch id, the selected, started and connected flags, and the last setting number. Each getter
 * reads the file anew and each saver writes one key, so values persist across launches and stay
 * untouched by the user logout, which clears another file.
 */
package com.oblerex.watch.mtime.watchturntable.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblerex.watch.mtime.watchturntable.ZiApp;

/**
 * What the app keeps of the winder and its watch across launches.
 */
public class WinderInfoManager {
    private static final String PREFS = "winder_info";
    private static final String KEY_FIRST = "is_first";
    private static final String KEY_MODEL = "model";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_WATCH_ID = "watch_id";
    private static final String KEY_SELECTED = "is_selected";
    private static final String KEY_START = "is_start";
    private static final String KEY_CONNECTED = "is_connected";
    private static final String KEY_LAST_SETTING_NUM = "last_setting_num";

    /**
     * Created lazily under a synchronized getInstance; all state lives in the preferences, not in
     * this object.
     */
    private static WinderInfoManager instance;

    public static synchronized WinderInfoManager getInstance() {
        if (instance == null) {
            instance = new WinderInfoManager();
        }
        return instance;
    }

    /** Read from the application each time, so the values follow the running app. */
    private SharedPreferences preferences() {
        return ZiApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getIsFirst() {
        // True until saveIsFirst(false) is called, so a fresh install reads as a first run.
        return preferences().getBoolean(KEY_FIRST, true);
    }

    public void saveIsFirst(boolean first) {
        preferences().edit().putBoolean(KEY_FIRST, first).apply();
    }

    public String getModel() {
        // String values default to "" when never saved, so callers cannot tell unset from saved
        // empty.
        return preferences().getString(KEY_MODEL, "");
    }

    public void saveModel(String model) {
        preferences().edit().putString(KEY_MODEL, model).apply();
    }

    public String getDevice() {
        return preferences().getString(KEY_DEVICE, "");
    }

    public void saveDevice(String device) {
        preferences().edit().putString(KEY_DEVICE, device).apply();
    }

    public String getWatchId() {
        return preferences().getString(KEY_WATCH_ID, "");
    }

    public void saveWatchId(String watchId) {
        preferences().edit().putString(KEY_WATCH_ID, watchId).apply();
    }

    public boolean getIsSelected() {
        // Flags other than the first-run one default to false.
        return preferences().getBoolean(KEY_SELECTED, false);
    }

    public void saveIsSelected(boolean selected) {
        preferences().edit().putBoolean(KEY_SELECTED, selected).apply();
    }

    public boolean getIsStart() {
        return preferences().getBoolean(KEY_START, false);
    }

    public void saveIsStart(boolean start) {
        preferences().edit().putBoolean(KEY_START, start).apply();
    }

    public boolean getIsConnected() {
        // A connected flag saved as true stays true after a restart until something saves false.
        return preferences().getBoolean(KEY_CONNECTED, false);
    }

    public void saveIsConnected(boolean connected) {
        preferences().edit().putBoolean(KEY_CONNECTED, connected).apply();
    }

    public String getLastSettingNum() {
        // The number is kept as text and returned as saved, with no parsing.
        return preferences().getString(KEY_LAST_SETTING_NUM, "");
    }

    public void saveLastSettingNum(String num) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences().edit().putString(KEY_LAST_SETTING_NUM, num).apply();
    }
}
