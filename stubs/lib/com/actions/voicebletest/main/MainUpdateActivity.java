/*
 * Stand-in for the Actions OTA library's update screen, the winder vendor's device tool, which is
 * not rebuilt here: it shows the winder it was given (extra_ble_name, extra_mac_address) and flashes
 * nothing.
 */
package com.actions.voicebletest.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView device = new TextView(this);
        device.setPadding(32, 32, 32, 32);
        device.setText(getIntent().getStringExtra("extra_ble_name") + "\n"
                + getIntent().getStringExtra("extra_mac_address"));
        setContentView(device);
    }
}
