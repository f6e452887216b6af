/*
 * Holds process-wide settings in static fields: a status code constant, a flag for filtering
 * reminded goods sources, and social-app credentials set at runtime. init(Context) only touches
 * the app resources and logs one preference value, while init(SharedPreferences) and main have
 * empty bodies. Because everything is static, values set here persist only for the life of the
 * process.
 */
package com.oblerex.watch.mtime.watchturntable.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

public class AppSettings {
    /**
     * Public and non-final, so any code can reassign it at runtime.
     */
    public static int FORCE_UPDATE_CODE = 301;
    private static String wxAppSecret;
    private static String wxAppId;

    public static boolean isFilterRemindedGoodSource() {
        return filterRemindedGoodSource;
    }

    public static void setFilterRemindedGoodSource(boolean filterRemindedGoodSource) {
        AppSettings.filterRemindedGoodSource = filterRemindedGoodSource;
    }

    /**
     * Stays false until setFilterRemindedGoodSource is called.
     */
    private static boolean filterRemindedGoodSource;

    public static void init(Context context) {
        // Requires the ZiApp instance to exist already; the returned resources are discarded.
        ZiApp.getInstance().getResources();
        // Reads "example_text" from the default preferences and logs "XXX" when the key is
        // missing.
        XLog.i("WatchDa", "AppSettings test:" + PreferenceManager.getDefaultSharedPreferences(context).getString("example_text", "XXX"));
    }

    public static void init(SharedPreferences sharedPreferences) {
    }

    public static void main(String[] args) {

    }

    public static void setWxAppId(String wxAppId) {
        AppSettings.wxAppId = wxAppId;
    }

    public static void setWxAppSecret(String wxAppSecret) {
        AppSettings.wxAppSecret = wxAppSecret;
    }
}
