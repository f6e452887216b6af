package com.oblerex.watch.mtime.watchturntable.base.theme;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;

/**
 * Paints a screen in a theme's colours: the content background, the status bar, the toolbar and
 * its title, and the loading dialog's text. The toolbar and the dialog may be null.
 */
public class ThemeSetter {

    public static void setTheme(AppTheme theme, Activity activity, View toolbarView, Dialog loadingDialog) {
        if (theme == null || activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setBackground(theme.getContentBGDrawable());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(theme.getStatusBarColor());
        }
        if (toolbarView != null) {
            toolbarView.setBackgroundColor(theme.getToolbarBGColor());
            TextView title = toolbarView.findViewById(R.id.tvToolbarTitle);
            if (title != null) {
                title.setTextColor(theme.getTextColor());
            }
        }
        if (loadingDialog != null) {
            TextView loadingText = loadingDialog.findViewById(R.id.loadingTextView);
            if (loadingText != null) {
                loadingText.setTextColor(theme.getLoadingViewColor());
            }
        }
    }
}
