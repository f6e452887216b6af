/*
 * Attaches click listeners to views that may be null; the two overloads take the same arguments in
 * either order.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp;

import android.view.View;

public class ViewHelper {

    /**
     * A null view is skipped.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View.OnClickListener listener, View view) {
        // Forwards to the view-first overload.
        setClickListener(view, listener);
    }
}
