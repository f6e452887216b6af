/*
 * Sets text on a TextView that may be null, such as one findViewById did not find.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp;

import android.widget.TextView;

public class TextViewHelper {

    /**
     * A null view is skipped.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
