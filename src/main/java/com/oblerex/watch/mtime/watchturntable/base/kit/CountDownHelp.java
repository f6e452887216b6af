/*
 * Ticks once per second on a java.util.Timer thread and hands the remaining count to callbacks
 * held through soft references. startCountDown schedules a CountDownTask that starts at duration,
 * calls onCountDown with the current value on each tick and decrements it afterwards; once the
 * value drops below zero it calls onFinish and cancels itself. The timer thread reads the callback
 * map while other threads add or clear entries, which is why it is a ConcurrentHashMap. finish
 * sets a shared flag, drops all callbacks and cancels the timer, and a cancelled Timer rejects new
 * schedules, so startCountDown cannot follow finish.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import com.cydanix.zilib.util.common.SuperChecker;
import com.cydanix.zilib.util.log.XLog;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class CountDownHelp {

    private static final String TAG = "CountDownHelp";

    public interface CountDownCallback {
        void onCountDown(long second);

        void onFinish();
    }

    /**
     * Keyed by uid, so adding again under the same key replaces the earlier callback; a callback
     * with no other strong holder can be reclaimed and is then pruned on a later tick.
     */
    private Map<String, Reference<CountDownCallback>> callbacks = new ConcurrentHashMap<>();

    private Timer timer;

    private boolean finished = false;

    private class CountDownTask extends TimerTask {

        private static final int INITIAL_DELAY = 0;
        private static final int PERIOD = 1000;

        /**
         * Counts down to -1: a duration of 3 gives onCountDown(3), (2), (1), (0) on the first four
         * ticks and onFinish on the fifth.
         */
        private long remaining;

        private CountDownTask(long remaining) {
            this.remaining = remaining;
        }

        private boolean hasExpired() {
            return remaining < 0;
        }

        @Override
        public boolean cancel() {
            return super.cancel();
        }

        @Override
        public void run() {
            if (finished) {
                XLog.w(TAG, "CountDownTask interrupt NOW!!!");
                this.cancel();
            }
            List<String> garbage = new LinkedList<>();
            for (Map.Entry<String, Reference<CountDownCallback>> entry : callbacks.entrySet()) {
                Reference<CountDownCallback> reference = entry.getValue();
                // A reference that fails this check goes to the garbage list instead of being
                // called.
                if (SuperChecker.checkReference(reference)) {
                    if (hasExpired()) {
                        reference.get().onFinish();
                        // TimerTask.cancel only stops later runs, so the loop goes on and every
                        // live callback still receives onFinish in this tick.
                        cancel();
                    } else {
                        reference.get().onCountDown(remaining);
                    }
                } else {
                    XLog.w(TAG, "CountDownTask check: callback reference is null:" + reference.get() + ", remain:" + remaining);
                    // Keys are collected here and removed after the loop.
                    garbage.add(entry.getKey());
                }
            }
            for (String s : garbage) {
                callbacks.remove(s);
            }

            if (hasExpired()) {
                cancel();
            }

            // The decrement follows dispatch, and INITIAL_DELAY is 0, so the very first tick
            // reports the full duration.
            remaining--;
        }
    }

    /**
     * The no-argument constructor keeps this default, so onFinish is not reached in practice.
     */
    private long duration = Integer.MAX_VALUE;

    private long step = 1;

    /**
     * interval is the starting count in seconds, not a tick period; the period stays fixed at
     * PERIOD.
     */
    public CountDownHelp(long interval) {
        this.duration = interval;
        timer = new Timer();
    }

    public CountDownHelp() {
        timer = new Timer();
    }

    /**
     * Each call schedules one more independent task on the same timer, so two calls run two
     * countdowns that both notify the same callbacks.
     */
    public synchronized void startCountDown() {
        XLog.i(TAG, "CountDownTask startCountDown NOW....");

        CountDownTask task = new CountDownTask(duration);
        timer.schedule(task, CountDownTask.INITIAL_DELAY, CountDownTask.PERIOD);
    }

    /**
     * Each reference is cleared before the map is emptied, so a task that already took a reference
     * during its iteration finds it empty.
     */
    public void clearCallBacks() {
        for (Reference<CountDownCallback> reference : callbacks.values()) {
            if (SuperChecker.checkReference(reference)) {
                reference.clear();
            }
        }
        callbacks.clear();
    }

    public void addCountDownCallback(CountDownCallback callback) {
        if (callback != null) {
            // Keyed by the hash code as text, so two distinct callbacks with equal hash codes
            // overwrite each other.
            addCountDownCallback("" + callback.hashCode(), callback);
        }
    }

    public void addCountDownCallback(String uid, CountDownCallback callback) {
        if (uid == null || callback == null) {
            return;
        }

        Reference<CountDownCallback> reference = new SoftReference<CountDownCallback>(callback);
        callbacks.put(uid, reference);
    }

    /**
     * The flag is read by the task on its next tick. Callbacks are cleared at once, so no further
     * calls reach them, and the timer's thread ends.
     */
    public void finish() {
        this.finished = true;
        this.clearCallBacks();
        timer.cancel();
    }
}
