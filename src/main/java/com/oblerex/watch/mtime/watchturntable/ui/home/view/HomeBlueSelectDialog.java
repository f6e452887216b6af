/*
 * Shows Bluetooth devices in a dialog sized to the screen, with a spinner while scanning and a
 * text shown when nothing is found. The views are built by init during onCreate. Until then
 * setTextNone, notifyDataSetChanged and setProgressBarGone do nothing, because the views they use
 * are still null. A row tap is passed to the registered ClickListenerInterface as its position.
 * After the device list passed to the constructor changes, notifyDataSetChanged refreshes the
 * adapter.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeBluetoothRecyclerAdapter;

import java.util.List;

public class HomeBlueSelectDialog extends Dialog {

    private List<BluetoothDevice> devices;

    private Context context;
    private RecyclerView recyclerView;
    private HomeBluetoothRecyclerAdapter deviceAdapter;
    private ClickListenerInterface clickListener;
    private ProgressBar progressBar;
    private TextView noneText;

    /**
     * Shows the given text in the empty-state view; before init runs the call is skipped.
     */
    public void setTextNone(String text) {
      if(noneText!=null){
          noneText.setVisibility(View.VISIBLE);
          noneText.setText(text);
      }
    }

    public static interface ClickListenerInterface {


        public void onItemClick(int position);

    }

    public HomeBlueSelectDialog(Context context, List<BluetoothDevice> devices) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.devices = devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * One flag controls both closing on an outside touch and closing with the back key.
     */
    public void setCanceledOnTouch(boolean b) {
        setCanceledOnTouchOutside(b);
        setCancelable(b);
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_pop_bluetooth, null);
        setContentView(view);
        noneText = (TextView) view.findViewById(R.id.txt_none);
        noneText.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_bluetooth);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarLarge);

        deviceAdapter = new HomeBluetoothRecyclerAdapter(context, devices);
        // Forwards a row tap to clickListener with the position only; setClickListener has to be
        // called before the rows can be tapped.
        deviceAdapter.setOnItemClickListener((v, position) -> clickListener.onItemClick(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(deviceAdapter);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Sizes the window to 70% of screen height and 90% of width. For example, a 1920 by 1080
        // screen gives 1344 by 972 pixels.
        lp.height = (int) (d.heightPixels * 0.7);
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public void notifyDataSetChanged() {
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True shows the spinner and hides the empty text. False only hides the spinner and leaves the
     * empty text as it is.
     */
    public void setProgressBarGone(boolean b) {
        if (progressBar != null) {
            if (b) {
                noneText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }
}
