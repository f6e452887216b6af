/*
 * Shows toasts: show uses the long duration, for text or a string resource, and showShort uses the
 * short one.
 */
package com.cydanix.zilib.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Resolves the resource through the given context.
     */
    public static void show(Context context, @StringRes int msgRes) {
        show(context, context.getString(msgRes));
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
