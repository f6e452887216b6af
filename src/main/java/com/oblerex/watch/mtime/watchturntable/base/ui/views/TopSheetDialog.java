/*
 * An AppCompatDialog subclass that adds no behavior. Its constructors pass the context, theme or
 * cancel settings unchanged to AppCompatDialog.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;

public class TopSheetDialog extends AppCompatDialog {

    public TopSheetDialog(Context context) {
        super(context);
    }

    public TopSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TopSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
