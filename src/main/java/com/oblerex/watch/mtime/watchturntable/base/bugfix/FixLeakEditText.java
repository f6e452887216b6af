/*
 * An AppCompatEditText subclass whose three constructors pass their arguments straight to the
 * superclass, and whose input-connection override returns the superclass result unchanged. It
 * therefore behaves like the plain widget and can stand in for it wherever that widget is used.
 */
package com.oblerex.watch.mtime.watchturntable.base.bugfix;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class FixLeakEditText extends AppCompatEditText {

    public FixLeakEditText(Context context) {
        super(context);
    }

    public FixLeakEditText(Context context, AttributeSet attrs) {
        // Layout inflation from XML calls this two-argument form.
        super(context, attrs);
    }

    public FixLeakEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view's own input connection, so the input method sends typed text to this view.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }
}
