/*
 * Debounces taps by reporting whether this call came less than 400 ms after the previous one.
 */
package com.cydanix.zilib.util.common;

/**
 * Description: 解决ListView、Spanner、button等快速点击事件造成的响应多次问题。
 */

public class ClickUtil {

    // 两次点击按钮之间的点击间隔不能少于400毫秒
    private static final int MIN_CLICK_DELAY_TIME = 400;
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // This is updated even for fast taps, so taps 300 ms apart keep returning true for the
        // whole run.
        lastClickTime = curClickTime;
        return flag;
    }
}
