/*
 * Polls a condition on its own thread and, once the condition reports true, runs a work callback
 * on that same thread; polling begins when start() is called.
 */
package com.cydanix.zilib.util.common;

import android.os.SystemClock;

/**
 * 当onJudgeCondition.judge() == true 时, 执行delayWork.excute()
 */
public class ConditionTask extends Thread {
    private int delayMillieSecond = 1000;// 当onJudgeCondition.judge() = false时, 每隔
    // delayMillieSecond 毫秒(默认1000), 判断一次

    private OnJudgeCondition onJudgeCondition;// 判断条件
    private DelayWork delayWork;// 当onJudgeCondition.judge() == true 时, 执行delayWork.excute()

    /**
     * A delay of zero or less keeps the 1000 ms default rather than polling without a pause.
     */
    public ConditionTask(OnJudgeCondition onJudgeCondition, int delayMillieSecond, DelayWork delayWork) {
        this.onJudgeCondition = onJudgeCondition;
        if (delayMillieSecond > 0)
            this.delayMillieSecond = delayMillieSecond;
        this.delayWork = delayWork;
    }

    @Override
    public void run() {
        if (onJudgeCondition == null)
            throw new NullPointerException("onJudgeCondition is null");
        // judge is first called with no wait. If it never returns true, this loop never ends, and
        // neither does the thread.
        while (!onJudgeCondition.judge()) {// 当条件判断为false时, 每隔delayMillieSecond毫秒继续判断, 直到为true
            SystemClock.sleep(delayMillieSecond);
        }
        if (delayWork != null)// 当onJudgeCondition.judge() == true 时, 执行delayWork.excute()
            delayWork.excute();
    }

    public interface OnJudgeCondition {
        boolean judge();
    }

    public interface DelayWork {
        void excute();
    }
}
