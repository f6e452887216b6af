package com.oblerex.watch.mtime.watchturntable.data.helper;

import android.app.Activity;
import android.content.Intent;

import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;

/**
 * Opens the app's screens. The web, FAQ and login screens are named by class name, so that this
 * launcher, which they use themselves, does not depend on them.
 */
public class ActLauncher {
    private static final String SIMPLE_WEB = "com.oblerex.watch.mtime.watchturntable.active.SimpleWebActivity";
    private static final String DISCLAIMER = "com.oblerex.watch.mtime.watchturntable.faq.DisclaimerActivity";
    private static final String LOGIN = "com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity";

    public static void launchMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void goToLoadURL(Activity activity, String url, String title, String stateColor) {
        activity.startActivity(new Intent().setClassName(activity, SIMPLE_WEB)
                .putExtra("TITLE", title)
                .putExtra("URL", url)
                .putExtra("SHARE_STATE_COLOR", stateColor)
                .putExtra("TOKEN", UserInfoManager.getInstance().getToken()));
    }

    public static void launchFaq(Activity activity, String title, String url) {
        activity.startActivity(new Intent().setClassName(activity, DISCLAIMER)
                .putExtra("TITLE", title)
                .putExtra("URL", url));
    }

    public static void goLoginIn(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, LOGIN));
    }

    /**
     * Tells the screens that the user has logged out.
     */
    public static void goLoginOutHX(Activity activity) {
        HighBusEvent.publishLoginOut();
    }
}
