/*
 * Stand-in for the Actions OTA library's scan screen, the winder vendor's device tool, which is not
 * rebuilt here: it finds and flashes nothing, and only says what it stands for.
 */
package com.actions.voicebletest.scan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Firmware update: the vendor's scan screen");
        setContentView(text);
    }
}
