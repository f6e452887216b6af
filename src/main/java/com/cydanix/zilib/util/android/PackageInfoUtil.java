/*
 * Reads the running app's own version code, version name and package name through the given
 * Context, falling back to 0, an empty string or null when the Context is null.
 */
package com.cydanix.zilib.util.android;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInfoUtil {

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            if (context != null)
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The NameNotFoundException is only printed, so the caller gets 0 just as for a null
            // Context.
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // The fallback here is an empty string, not null.
        String versionName = "";
        try {
            if (context != null)
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getPackageName(Context context) {
        if (context != null)
            return context.getPackageName();
        return null;
    }
}
