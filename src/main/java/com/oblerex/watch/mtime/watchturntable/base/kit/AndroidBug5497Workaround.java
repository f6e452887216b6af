package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决android中启动全屏主题后,键盘弹出遮盖问题
 * <p>
 * Resizes the Activity's content view to the visible window frame when the soft keyboard appears,
 * and restores it to the full root view height when the keyboard is hidden.
 */
public class AndroidBug5497Workaround {

    /**
     * Set once in the constructor; every later step assumes this child view exists.
     */
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always sets a height and requests a layout.
     */
    private int previousHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    // To use this class, simply invoke assistActivity() on an Activity that already called setContentView().
    public static void assistActivity(Activity activity) {
        // The instance stays alive only through the layout listener registered in the constructor.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // setContentView() must already have run, or getChildAt(0) is null and the next call
        // throws.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        //获取当前根视图在屏幕上显示的大小
        int h = getVisibleFrameHeight();
        if (h != previousHeight) {
            //根视图显示高度变化了
            int contentHeight = contentView.getRootView().getHeight();
            int keyHeight = contentHeight - h;
            // A drop of more than a quarter of the root height counts as a shown keyboard.
            // Example: root 1920, visible 1000 gives keyHeight 920, which is above 480, so the
            // height becomes 1000. Smaller drops, such as system bars, count as hidden.
            if (keyHeight > contentHeight / 4) {
                // 键盘弹出，设置ContentView的高度为动态高度
                contentLayoutParams.height = contentHeight - keyHeight;
            } else {
                // 键盘隐藏，设置高度为铺满全屏
                contentLayoutParams.height = contentHeight;
            }
            contentView.requestLayout();
            // Only a change in visible height triggers requestLayout, so the layout pass this
            // causes does not loop.
            previousHeight = h;
        }
    }

    // 获取屏幕上可视高度
    private int getVisibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
