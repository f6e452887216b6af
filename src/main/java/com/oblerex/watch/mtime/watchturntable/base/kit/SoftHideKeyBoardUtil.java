/*
 * Keeps an activity's content view sized to the part of the window left visible by the soft
 * keyboard. A global layout listener records the view's first height and then calls
 * adjustContentHeight on each layout pass. That method shrinks the view's layout height while the
 * keyboard is judged open and restores the first height otherwise.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 修复因软键盘引起的布局问题
 */

public class SoftHideKeyBoardUtil {
    private View contentView;
    private int extraOffset;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;
    private int originalHeight;
    private boolean firstLayout = true;

    /**
     * 使Activity适应键盘弹出而根据屏幕大小改变布局
     */
    public static void assistActivity(Activity activity) {
        // The new instance stays alive through the listener it registers; no reference is
        // returned.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        // The cast requires the content child to carry FrameLayout layout parameters.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleFrameHeight();
        // Acting only when the visible height changes prevents requestLayout from triggering
        // endless layout passes.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;
            // The keyboard counts as open when it hides more than a quarter of the root. Example:
            // root 1920 and visible 1100 give 820, which exceeds 480, so the height becomes 1100
            // plus extraOffset on KitKat and later.
            if (keyboardHeight > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootHeight - keyboardHeight + extraOffset;
                } else {
                    contentParams.height = rootHeight - keyboardHeight;
                }
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
