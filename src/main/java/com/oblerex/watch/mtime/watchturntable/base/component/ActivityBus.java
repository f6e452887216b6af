/*
 * Starts an activity through a chain of calls: newInstance makes an explicit Intent to the target
 * class, each with call adds a string or boolean extra, and go starts it from the given activity.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity with the extras put on it.
 */
public class ActivityBus {
    private final Activity activity;
    private final Intent intent;

    private ActivityBus(Activity activity, Class<?> target) {
        this.activity = activity;
        this.intent = new Intent(activity, target);
    }

    public static ActivityBus newInstance(Activity activity, Class<?> target) {
        return new ActivityBus(activity, target);
    }

    public ActivityBus with(String key, String value) {
        // A repeated key overwrites the earlier extra.
        intent.putExtra(key, value);
        return this;
    }

    public ActivityBus with(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public void go() {
        activity.startActivity(intent);
    }
}
