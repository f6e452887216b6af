/*
 * The app's host here: Robolectric stands in for the phone. Run as the README's "Start" says, it
 * starts the backend and winder stand-ins, opens the app from its launcher screen as a user would and follows
 * each screen it opens, printing the screen and the text it shows, to the main screen: on the first
 * launch through the welcome pages, on the next past the opening ad once its countdown has run out.
 */
package com.oblerex.watch.mtime.watchturntable.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ui.SplashActivity;
import com.oblerex.watch.mtime.watchturntable.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        WinderStandIn.powerOn("00:11:22:33:44:55");
        try {
            open();
            open();
        } finally {
            backend.stop();
        }
    }

    private static void open() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < MAX_SCREENS && screen != null; i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            if (screen instanceof WelcomeActivity) {
                // The user swipes to the last page and taps Start.
                ViewPager pager = screen.findViewById(R.id.vp_welcome);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btn_start).performClick();
            }
            // The looper's clock runs on, so that a countdown (the ad's) runs out.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
