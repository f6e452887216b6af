/*
 * A ScrollView that takes over a touch gesture only when a move step is more vertical than
 * horizontal, so that horizontal drags stay with its children. onInterceptTouchEvent measures each
 * event against the one before it, using lastX and lastY, which it overwrites after every event.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyNestedScrollView extends ScrollView {

    /**
     * Coordinates of the previous event of any action, so a MOVE delta is always taken from the
     * event just before it, whether that was the DOWN or another MOVE.
     */
    private float lastX = 0;
    private float lastY = 0;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;

        float x = ev.getX();
        float y = ev.getY();
        // Masking strips the pointer index bits, so multi-touch actions such as
        // ACTION_POINTER_DOWN match no case and return false.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                // ScrollView's own interception logic is fed the DOWN so it sees where the gesture
                // starts, but its result is dropped and DOWN itself is never intercepted.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - lastX;
                float moveY = y - lastY;
                // 垂直滑动时拦截，防止冲突
                if (Math.abs(moveX) < Math.abs(moveY)) {
                    ret = true;
                }
                break;
        }

        lastX = x;
        lastY = y;

        return ret;
    }

}
