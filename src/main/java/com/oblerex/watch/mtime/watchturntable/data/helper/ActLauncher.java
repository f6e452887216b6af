/*
 * Starts the app's screens from a given activity; the web and FAQ screens get their title and URL
 * as extras through ActivityBus, and the logout path posts an event rather than opening a screen.
 */
package com.oblerex.watch.mtime.watchturntable.data.helper;

import android.app.Activity;
import android.content.Intent;

import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.active.SimpleWebActivity;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.base.component.ActivityBus;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.faq.DisclaimerActivity;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;

/**
 * Opens the app's screens.
 */
public class ActLauncher {

    public static void launchMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void goToLoadURL(Activity activity, String url, String title, String stateColor) {
        // The token is read at the moment of launch, so a logged-out user passes an empty string.
        ActivityBus.newInstance(activity, SimpleWebActivity.class)
                .with("TITLE", title)
                .with("URL", url)
                .with("SHARE_STATE_COLOR", stateColor)
                .with("TOKEN", UserInfoManager.getInstance().getToken())
                .go();
    }

    /**
     * Unlike goToLoadURL, no token or state colour is passed.
     */
    public static void launchFaq(Activity activity, String title, String url) {
        ActivityBus.newInstance(activity, DisclaimerActivity.class)
                .with("TITLE", title)
                .with("URL", url)
                .go();
    }

    public static void goLoginIn(Activity activity) {
        activity.startActivity(new Intent(activity, LoginOrRegisterActivity.class));
    }

    /**
     * Tells the screens that the user has logged out.
     */
    public static void goLoginOutHX(Activity activity) {
        // Only an event is posted here; no screen is started and no stored data is removed in this
        // method.
        HighBusEvent.publishLoginOut();
    }
}
