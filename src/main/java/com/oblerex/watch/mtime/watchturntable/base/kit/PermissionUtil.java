/*
 * Wraps runtime permission checks and requests for an Activity or a support Fragment, numbering
 * each request with a static counter that all callers share, so a result handler can match its
 * request code against getRequestCode.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.cydanix.zilib.util.log.XLog;

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    private static int requestCode = 0;

    /**
     * 判断权限是否已授权
     */
    public static boolean isGranted(Activity activity, String permission) {
        if (permission == null) {
            XLog.e(TAG, "permission is null");
            return false;
        }
        return (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);

    }

    public static void requestPermission(Activity activity, String permission) {
        if (activity == null) {
            return;
        }
        // Below API 23 no request is sent and the counter does not move, because those versions
        // grant permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Incremented before use, so the first request sends code 1 and getRequestCode returns
            // 1 afterwards.
            requestCode++;
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    //(android.support.v4中的 Fragment)
    public static void requestPermission(Fragment fragment, String permission) {
        if (fragment == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCode++;
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Returns the code of the most recent request, or 0 if none has been sent yet.
     */
    public static int getRequestCode() {
        return requestCode;
    }
}
