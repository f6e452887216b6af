/*
 * A FrameLayout that sends its own touch events to a GestureDetector that uses the view itself as
 * its listener. The constructor registers the view as its own OnTouchListener and makes it
 * long-clickable. The listener callbacks return false, so the detector never reports a gesture as
 * handled.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TagScrollView  extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private static final int SWIPE_DISTANCE = 20;

    private static final int SWIPE_DURATION = 200;
    /**
     * The detector is built during field initialization, before the constructor body registers the
     * touch listener.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public TagScrollView(Context context) {
        this(context, null);
    }

    public TagScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnTouchListener(this);
        // A long-clickable view's onTouchEvent consumes the DOWN even when onTouch returns false,
        // so the detector keeps receiving the rest of the gesture.
        setLongClickable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The test compares the downward displacement in pixels with SWIPE_DISTANCE, so a y of 10
        // at the start and 40 at the end gives 30, which passes, and every path returns false.
        float y1 = e1.getY();
        float y2 = e2.getY();
        if (e2.getY() - e1.getY() > SWIPE_DISTANCE) {
            float speedX = Math.abs(velocityX);
            float speedY = velocityY;
        }
        return false;
    }
}
