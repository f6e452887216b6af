/*
 * Shows a three-row choice dialog, 90% of the screen width, that marks the row matching a current
 * code string and reports which row the user taps. The caller passes the code in the constructor
 * and registers an OnMediaClick with setOnMediaClick. onCreate builds the view through init, and
 * each row tap closes the dialog before calling the listener method for that row.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblerex.watch.mtime.watchturntable.R;

public class HomeRotationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String rotationCode;

    /**
     * Applies R.style.dialog_theme. The code is only read later in init, so it is kept exactly as
     * given, null included.
     */
    public HomeRotationDialog(Context context,String rotationCode) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.rotationCode = rotationCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_clockwise, null);
        setContentView(view);

        RelativeLayout layout1 = view.findViewById(R.id.layout_1);
        RelativeLayout layout2 = view.findViewById(R.id.layout_2);
        RelativeLayout layout3 = view.findViewById(R.id.layout_3);

        ImageView imgChecked1 = view.findViewById(R.id.img_checked_1);
        ImageView imgChecked2 = view.findViewById(R.id.img_checked_2);
        ImageView imgChecked3 = view.findViewById(R.id.img_checked_3);
        // All checkmarks start hidden so that at most one is shown. A null or unknown code leaves
        // all three hidden, because equalsIgnoreCase returns false for null.
        imgChecked1.setVisibility(View.GONE);
        imgChecked2.setVisibility(View.GONE);
        imgChecked3.setVisibility(View.GONE);

        if("FF01020000EE".equalsIgnoreCase(rotationCode)){
            imgChecked1.setVisibility(View.VISIBLE);
        }else if("FF01010000EE".equalsIgnoreCase(rotationCode)){
            imgChecked2.setVisibility(View.VISIBLE);
        }else if("FF01030000EE".equalsIgnoreCase(rotationCode)){
            imgChecked3.setVisibility(View.VISIBLE);
        }

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the display width in pixels, so 1080 px gives 972; the height is
        // left as the window already has it.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every tap, so with no listener set a tap only dismisses it.
        dismiss();
        if (mediaClickListener == null) {
            return;
        }
        switch (v.getId()) {
            // Each row maps to one callback: row 1 to the clockwise one, row 2 to the
            // anti-clockwise one, row 3 to the alternate one.
            case R.id.layout_1:
                mediaClickListener.onLayoutClickClockwise();
                dismiss();
                break;
            case R.id.layout_2:
                mediaClickListener.onLayoutClickAntClockwise();
                dismiss();
                break;
            case R.id.layout_3:
                mediaClickListener.onLayoutClickAlternate();
                dismiss();
                break;
        }
    }

    private OnMediaClick mediaClickListener;

    public void setOnMediaClick(OnMediaClick clickListener) {
        this.mediaClickListener = clickListener;
    }

    public interface OnMediaClick {
        void onLayoutClickClockwise();
        void onLayoutClickAntClockwise();
        void onLayoutClickAlternate();
        void onDisMiss();
    }

    public interface ClickListenerInterface {
        public void onItemClick(int num);
    }

}
