/*
 * Shows a confirm/cancel dialog, 80% of the screen width, whose title and button labels come from
 * the constructor. init runs from onCreate, sets the texts and gives both buttons a
 * ButtonClickListener. That listener calls doConfirm or doCancel on the listener passed to
 * setClicklistener. The dialog never dismisses itself; closing it is left to those callbacks.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;

public class MyWatchDelConfirmDialog extends Dialog {
    private Context context;
    private String titleText,confirmText,cancelText;

    public MyWatchDelConfirmDialog(Context context,String titleText,String confirmText,String cancelText) {
        super(context,R.style.dialog_theme);
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_my_watch_del,null);
        setContentView(view);

        TextView title = (TextView)view.findViewById(R.id.title);
        TextView confirm = (TextView)view.findViewById(R.id.confirm);
        TextView cancel = (TextView)view.findViewById(R.id.cancel);

        title.setText(titleText);
        confirm.setText(confirmText);
        cancel.setText(cancelText);

        confirm.setOnClickListener(new ButtonClickListener());
        cancel.setOnClickListener(new ButtonClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display width, so 1080 px gives 864.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before any button tap, because the click handler calls the listener without a
     * null check.
     */
    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }
    private class ButtonClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Dispatch is by view id, so both buttons share the same logic even though each has
            // its own instance; any other id is ignored.
            switch (v.getId()){
                case R.id.confirm:
                    clickListener.doConfirm();
                    break;
                case R.id.cancel:
                    clickListener.doCancel();
                    break;
            }
        }
    }

    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        public void doConfirm();
        public void doCancel();
    }
}
