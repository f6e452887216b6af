/*
 * Posts a runnable to run after delayTime milliseconds on the Looper of the thread that calls
 * delayRun.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.os.Handler;

public class HandlerUtil {

    public static void delayRun(Runnable runnable, long delayTime) {
        Handler handler = new Handler();
        handler.postDelayed(runnable, delayTime);
    }
}
