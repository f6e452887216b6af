/*
 * Runs one process-wide countdown for the button that sends a verification code.
 * startVerifyMsgCountDown schedules a TimerTask on a shared Timer that ticks once a second. Each
 * tick passes the remaining seconds to every registered callback, and once the count drops below
 * zero it calls onFinish and the task cancels itself. The running task is stored in a map under
 * one fixed name, so its presence both marks a countdown in progress and blocks a second start.
 * Callbacks are held through weak references and are invoked on the Timer's background thread.
 */
package com.oblerex.watch.mtime.watchturntable.login;

import com.cydanix.zilib.util.common.SuperChecker;
import com.cydanix.zilib.util.log.XLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 验证码倒数管理，维护整个倒数过程中，对发送验证码的按钮修改为倒数的过程表达
 */
public class LoginProcess {
    public static final String LOG_TAG = "LoginProcess";

    public static LoginProcess getInstance(){
        return InstanceHolder.instance;
    }

    private LoginProcess(){
        this.callbacks = new CopyOnWriteArraySet<>();
        this.tasks = new ConcurrentHashMap<>();
        this.taskName = "SEND_MSG_COUNT_TASK";
        this.timer = new Timer();
    }

    public interface CountDownCallback{
        void onCountDown(int remaining);
        void onFinish();
    }

    private class CountDownTask extends TimerTask {
        /**
         * START_DELAY is also the finish threshold, since isFinished tests remaining < 0. Starting
         * at 50, ticks report 50 down to 0, and the 52nd tick, about 51 seconds in, calls
         * onFinish.
         */
        private static final int START_DELAY = 0;
        private static final int PERIOD_MS = 1000;
        private int remaining;

        private CountDownTask(int remaining) {
            this.remaining = remaining;
        }

        private boolean isFinished() {
            return this.remaining < START_DELAY;
        }

        /**
         * Removing the map entry makes isCountDowning false and lets a new countdown start.
         * Repeated calls from run() just remove nothing and get false from super.cancel().
         */
        @Override
        public boolean cancel() {
            tasks.remove(taskName);
            return super.cancel();
        }

        @Override
        public void run() {
            Iterator<Reference<CountDownCallback>> iterator = callbacks.iterator();
            for (Reference<CountDownCallback> reference; iterator.hasNext();) {
                reference = iterator.next();
                // A callback whose reference fails SuperChecker.checkReference is only logged and
                // skipped for this tick.
                if (SuperChecker.checkReference(reference)) {
                    if (isFinished()) {
                        reference.get().onFinish();
                        this.cancel();
                    } else {
                        reference.get().onCountDown(remaining);
                    }
                } else {
                    XLog.w(LOG_TAG, "CountDownTask check: callback reference is null:" + reference.get() + remaining);
                }
            }

            // This second check ends the task even when no callback is registered or every
            // reference has been cleared.
            if (isFinished()) {
                this.cancel();
            }

            // The decrement comes after notifying, so the first tick reports the full starting
            // count.
            remaining--;
        }
    }

    // callback转成弱引用，避免内存泄漏问题
    private Set<Reference<CountDownCallback>> callbacks;

    /**
     * Holds at most one entry, keyed by taskName; an entry is added on start and removed by the
     * task's cancel.
     */
    private ConcurrentHashMap<String, CountDownTask> tasks;

    private String taskName;

    private Timer timer;

    private static final int COUNT_DOWN_SECONDS = 50;

    // 这里，只考虑维护一个验证码倒数task
    // 所以，这里的timer是唯一的；并且taskName/tasks也唯一的
    private static class InstanceHolder {
        private static LoginProcess instance = new LoginProcess();
    }

    public boolean isCountDowning() {
        return tasks.get(taskName) != null;
    }

    /**
     * 开启一个50秒的倒数计时，阻塞用户再次触发获取验证码的行为
     */
    public boolean startVerifyMsgCountDown() {
        if (taskName == null) {
            XLog.w(LOG_TAG, "TaskName is null");
            return false;
        }
        if (tasks.get(taskName) != null) {
            XLog.w(LOG_TAG, "Task " + taskName + " is already running!");
            return false;
        }

        CountDownTask task = new CountDownTask(COUNT_DOWN_SECONDS);
        tasks.put(taskName, task);
        // The first run happens right away, then runs follow at one-second fixed-delay intervals
        // on the Timer's single thread.
        timer.schedule(task, CountDownTask.START_DELAY, CountDownTask.PERIOD_MS);

        return true;
    }

    /**
     * Cancels without calling onFinish, so listeners are not told that the count ended. Returns
     * false when no countdown is running.
     */
    public boolean stopCountDown() {
        if (taskName == null) {
            XLog.w(LOG_TAG, "TaskName is null");
        }

        TimerTask task = tasks.get(taskName);
        if (task == null) {
            XLog.w(LOG_TAG, "Task " + taskName + " is not exist!");
            return false;
        }


        return task.cancel();
    }

    public void addCountDownCallback(CountDownCallback callback) {
        // A fresh WeakReference never equals an earlier one, so adding the same callback twice
        // registers it twice and it is notified twice per tick.
        this.callbacks.add(new WeakReference<>(callback));
    }

}
