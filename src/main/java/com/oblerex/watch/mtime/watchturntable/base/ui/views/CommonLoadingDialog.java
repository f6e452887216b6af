/*
 * A titleless dialog whose window has a transparent background and no dimming behind it, so only
 * its content shows over the screen.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Progress dialog on a transparent, undimmed window; its content is R.layout.loading_dialog.
 */
public class CommonLoadingDialog extends Dialog {

    public CommonLoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before any content is set, so it is called in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }
}
