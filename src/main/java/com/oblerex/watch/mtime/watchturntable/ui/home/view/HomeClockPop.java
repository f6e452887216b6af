/*
 * Shows a small popup, anchored near a view, with three rotation choices: clockwise,
 * counterclockwise and alternating. A tap on any choice closes the popup and calls the matching
 * OnMediaClick method, and every dismissal, for any reason, also calls onDisMiss. A single
 * PopupWindow is created on first use and reused, while its content is inflated again on each
 * show. showPop toggles the popup, and disMissPop closes it and reports whether it was open.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.oblerex.watch.mtime.watchturntable.R;

public class HomeClockPop implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * Receives the chosen direction and the dismiss event; it is set through setOnMediaClick.
     */
    private OnMediaClick mediaClickListener;
    private Context context;

    public HomeClockPop(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The popup closes first, so a tap always dismisses it, even when no listener is set.
        popupWindow.dismiss();
        if (mediaClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_1://顺时针
                mediaClickListener.onLayoutClickClockwise();
                popupWindow.dismiss();
                break;
            case R.id.layout_2://逆时针
                mediaClickListener.onLayoutClickAntClockwise();
                popupWindow.dismiss();
                break;
            case R.id.layout_3://交替
                mediaClickListener.onLayoutClickAlternate();
                popupWindow.dismiss();
                break;
        }
    }


    public void setOnMediaClick(OnMediaClick onMediaClick) {
        this.mediaClickListener = onMediaClick;
    }


    /**
     * Inflates new content on every call and listeners are attached again, but the PopupWindow
     * object itself is built only once.
     */
    private void createPopup(View mContent) {
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_pop_clockwise, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(popView);
        // A background drawable is set along with setOutsideTouchable, so that a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明

        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        RelativeLayout layout_1 = (RelativeLayout) popView.findViewById(R.id.layout_1);
        RelativeLayout layout_2 = (RelativeLayout) popView.findViewById(R.id.layout_2);
        RelativeLayout layout_3 = (RelativeLayout) popView.findViewById(R.id.layout_3);
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);


        // Fires on every dismissal, including after a choice, so onDisMiss follows each direction
        // callback.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mediaClickListener.onDisMiss();
            }
        });
        if (!popupWindow.isShowing()) {
            // Offsets the popup 80 dp left and 25 dp up from the anchor's bottom-left corner,
            // converted to pixels by dp2px.
            popupWindow.showAsDropDown(mContent, dp2px(context, -80f), dp2px(context, -25f));
        }
    }


    /**
     * Shows the popup, or dismisses it while it is showing.
     */
    public HomeClockPop showPop(View mContent) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            this.createPopup(mContent);
        }
        return this;
    }


    /**
     * Returns whether the popup was open before the call; it returns false when the popup was
     * never created.
     */
    public boolean disMissPop() {
        boolean b = false;
        if (null != popupWindow) {
            b = popupWindow.isShowing();
            popupWindow.dismiss();
        }
        return b;
    }

    /**
     * Rounds dp times density to the nearest pixel. For example, 25 dp at density 3 gives 75.5,
     * which becomes 75.
     */
    public static int dp2px(Context context, float dpValues) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValues * scale + 0.5f);
    }


    public interface OnMediaClick {
        void onLayoutClickClockwise();

        void onLayoutClickAntClockwise();

        void onLayoutClickAlternate();

        void onDisMiss();
    }


}
