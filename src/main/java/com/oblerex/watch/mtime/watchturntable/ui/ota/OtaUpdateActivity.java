/*
 * Screen with four buttons for firmware updates. Three of them call the presenter's checkUpdate,
 * checkUpdateCondition and downloadOta; the fourth opens ScanActivity. A single shared listener
 * tells the buttons apart by view id. openUpdateActivity builds the intent for MainUpdateActivity
 * from a scan result, passing the device's MAC address, its name and an auto-connect flag as
 * extras.
 */
package com.oblerex.watch.mtime.watchturntable.ui.ota;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.actions.voicebletest.main.MainUpdateActivity;
import com.actions.voicebletest.scan.ScanActivity;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp.ViewHelper;

import java.util.Arrays;

public class OtaUpdateActivity extends BaseMvpActivity<OtaUpdatePresenter> {

    @Override
    public OtaUpdatePresenter createPresenter() {
        return new OtaUpdatePresenter();
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        initLoadingDialog();
    }

    /**
     * Despite its name, this only attaches the click listener to the four update buttons.
     */
    private void initLoadingDialog() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnUpdateCheck:
                        getPresenter().checkUpdate();
                        break;
                    case R.id.btnUpdateConditionCheck:
                        getPresenter().checkUpdateCondition();
                        break;
                    case R.id.btnUpdateDownload:
                        getPresenter().downloadOta();
                        break;
                    case R.id.btnUpdateStart:
                        Intent intent = new Intent(OtaUpdateActivity.this, ScanActivity.class);
                        startActivity(intent);
                        break;
                }
            }

        };

        // Every id listed here also needs a case in the switch above; otherwise its button gets a
        // listener that does nothing.
        int[] buttonIds = new int[]{
                R.id.btnUpdateCheck,
                R.id.btnUpdateConditionCheck,
                R.id.btnUpdateDownload,
                R.id.btnUpdateStart
        };
        // Arrays.stream on an int array needs API level 24 (N), so older devices take the plain
        // loop. Both paths hand the listener and each button to ViewHelper.setClickListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Arrays.stream(buttonIds).forEach(id -> ViewHelper.setClickListener(listener, findViewById(id)));
        } else {
            for (int id : buttonIds) {
                ViewHelper.setClickListener(findViewById(id), listener);
            }
        }

    }

    private void openUpdateActivity(ScanResult result, boolean connect) {
        String mac = result.getBleDevice().getMacAddress();
        String name = result.getBleDevice().getName();
        //start MainUpdateActivity
        Intent updateIntent = new Intent(this, MainUpdateActivity.class);
        // MainUpdateActivity must read these extras under the same key strings.
        updateIntent.putExtra("extra_mac_address", mac);
        updateIntent.putExtra("extra_ble_name", name);
        updateIntent.putExtra("extra_auto_connect", connect);
        startActivity(updateIntent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ota_update;
    }

    @Override
    protected void loadMore() {

    }
}
