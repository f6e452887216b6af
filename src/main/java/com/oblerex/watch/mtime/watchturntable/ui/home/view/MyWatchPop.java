/*
 * Manages a small drop-down popup with edit and delete rows, anchored to a given view. showPop
 * toggles it: a showing popup is dismissed; otherwise a fresh layout is inflated into the reused
 * PopupWindow and shown offset up and left of the anchor. Row taps dismiss the popup and then call
 * onLayoutClickEdit or onLayoutClickDel on the OnItemClick listener. Every dismissal also calls
 * onDisMiss, so that listener must be set before the first show.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.oblerex.watch.mtime.watchturntable.R;

public class MyWatchPop implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;

    public MyWatchPop(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first triggers the dismiss listener, so onDisMiss reaches the listener before
        // the row callback.
        popupWindow.dismiss();
        if (itemClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_1:
                itemClickListener.onLayoutClickEdit();
                popupWindow.dismiss();
                break;
            case R.id.layout_2:
                itemClickListener.onLayoutClickDel();
                popupWindow.dismiss();
                break;
        }
    }

    private OnItemClick itemClickListener;

    public void setOnItemClick(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void showPopupWindow(View view) {
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_pop_my_watch, null);
        if (popupWindow == null) {
            // Created once with wrap-content size and then reused; the content and listeners are
            // set again on every show.
            popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(popView);
        // A transparent background, together with the outside-touchable and focusable settings,
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);

        RelativeLayout layoutEdit = (RelativeLayout) popView.findViewById(R.id.layout_1);
        RelativeLayout layoutEditDel = (RelativeLayout) popView.findViewById(R.id.layout_2);
        layoutEdit.setOnClickListener(this);
        layoutEditDel.setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                itemClickListener.onDisMiss();
            }
        });

        if (!popupWindow.isShowing()) {
            // The offsets are -70 dp horizontally and -15 dp vertically; at density 2 they become
            // -139 and -29 px.
            popupWindow.showAsDropDown(view, MyWatchPop.dp2px(context, -70f), MyWatchPop.dp2px(context, -15f));
        }
    }

    public MyWatchPop showPop(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopupWindow(view);
        }
        return this;
    }

    /**
     * Returns true only if the popup was showing; it returns false when the popup was never
     * created or is already hidden.
     */
    public boolean disMissPop() {
        boolean isDisMiss = false;
        if(popupWindow!=null){
            isDisMiss = popupWindow.isShowing();
            popupWindow.dismiss();
        }
        return isDisMiss;
    }

    /**
     * Adding 0.5 before the cast rounds positive values to nearest, so 15 dp at density 1.5 is
     * 22.5 + 0.5 = 23 px. Negative values are truncated toward zero instead.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnItemClick{
        void onLayoutClickEdit();
        void onLayoutClickDel();
        void onDisMiss();
    }
}
