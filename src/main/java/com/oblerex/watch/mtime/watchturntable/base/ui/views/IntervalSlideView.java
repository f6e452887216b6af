/*
 * Forwards the three standard constructors to View and adds no drawing, measuring or touch
 * handling of its own, so it behaves like a plain View.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class IntervalSlideView extends View {

    public IntervalSlideView(Context context) {
        super(context);
    }

    public IntervalSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntervalSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
