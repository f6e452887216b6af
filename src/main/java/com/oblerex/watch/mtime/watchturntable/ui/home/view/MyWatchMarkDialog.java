/*
 * Shows a dialog with two confirm choices and a cancel button, 80% of the screen width, with all
 * labels supplied by the constructor. init runs from onCreate, fills the title and three buttons,
 * and gives each button a MarkButtonClickListener. That listener dispatches by view id to
 * doConfirmAdd, doConfirmNo or doCancel. The listener set with setClicklistener must be in place
 * before a tap, and the dialog never dismisses itself; the callbacks decide that.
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

public class MyWatchMarkDialog extends Dialog {
    private Context context;
    private String titleText,confirmAddText,confirmNoText,cancelText;

    public MyWatchMarkDialog(Context context, String titleText, String confirmAddText, String confirmNoText, String cancelText) {
        super(context,R.style.dialog_theme);
        this.context = context;
        this.titleText = titleText;
        this.confirmAddText = confirmAddText;
        this.confirmNoText = confirmNoText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_my_watch_mark,null);
        setContentView(view);

        TextView title = (TextView)view.findViewById(R.id.title);
        // confirm_01 is the add choice and confirm_02 the no choice; the ids decide which callback
        // runs, not the order on screen.
        TextView confirmAdd = (TextView)view.findViewById(R.id.confirm_01);
        TextView confirmNo = (TextView)view.findViewById(R.id.confirm_02);
        TextView cancel = (TextView)view.findViewById(R.id.cancel);

        title.setText(titleText);
        confirmAdd.setText(confirmAddText);
        confirmNo.setText(confirmNoText);
        cancel.setText(cancelText);

        confirmAdd.setOnClickListener(new MarkButtonClickListener());
        confirmNo.setOnClickListener(new MarkButtonClickListener());
        cancel.setOnClickListener(new MarkButtonClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display width, so 720 px gives 576.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Replaces any earlier listener. Clicks read the field at tap time, so it can be set after
     * show as long as it comes before the first tap.
     */
    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }
    private class MarkButtonClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A view with any other id is ignored.
            switch (v.getId()){
                case R.id.confirm_01:
                    clickListener.doConfirmAdd();
                    break;
                case R.id.confirm_02:
                    clickListener.doConfirmNo();
                    break;
                case R.id.cancel:
                    clickListener.doCancel();
                    break;
            }
        }
    }

    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        void doConfirmAdd();
        void doConfirmNo();
        void doCancel();
    }
}
