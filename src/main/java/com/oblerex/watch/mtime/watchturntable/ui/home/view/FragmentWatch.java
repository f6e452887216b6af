/*
 * Acts as the winder's Bluetooth listener. A scan fills a device dialog; picking a device
 * connects; onConnectionChanged stores the link in WinderInfoManager and ZiApp; and discovered
 * services go to the presenter, which calls back displayGattServices with the write and notify
 * characteristics. Commands such as start, stop and direction go out through send, which needs
 * that write characteristic. A change is committed only when the write succeeds. WinderInfoManager
 * holds the state shared with other screens (link, start flag, turns, watch id, model, MAC).
 * signUp reports that state to the server through the presenter, and a start or stop also adds a
 * winding record.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpFragment;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.ble.WinderBle;
import com.oblerex.watch.mtime.watchturntable.ble.WinderCommand;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.FragmentWatchPresenter;
import com.oblerex.watch.mtime.watchturntable.ui.me.user.HomeUserActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The home screen: it connects to the winder, starts and stops it, sets its direction and turns per
 * day, shows its battery, and opens the other screens.
 */
public class FragmentWatch extends BaseMvpFragment<FragmentWatchPresenter> implements WinderBle.Listener {
    /**
     * The request code that onActivityResult checks before reading the "dateNum" extra.
     */
    private static final int REQUEST_SETTING_NUM = 1001;
    /**
     * onNotified compares each notification's characteristic UUID with this one and ignores all
     * others.
     */
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * The comparison is strict: a level of 19 counts as low and 20 does not.
     */
    private static final int LOW_BATTERY = 20;
    /** SettingNumActivity's defaultNum: the turns per day until the user sets some. */
    private static final String DEFAULT_TURNS = "600";

    TextView txtRpdNum;
    ConstraintLayout layoutRpd;
    ConstraintLayout layoutBlue;
    TextView txtLineState;
    ConstraintLayout layoutRotation;
    TextView txtRotationState;
    QMUIRadiusImageView imgAddBrand;
    ConstraintLayout layoutMore;
    ImageView imgBtnStart;
    TextView txtStartTip;
    TextView txtTip;
    ImageView imgRotation;
    ImageView imgHomeLogo;
    TextView textBatteryNum;
    ImageView imgAddDefault;
    TextView textCharting;
    TextView textBatteryTip;
    ImageView imgBattery;

    private WinderBle winderBle;
    /**
     * The same list is shown by the device dialog. It is cleared at each scan, and onDeviceFound
     * adds one entry per address.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private HomeBlueSelectDialog selectDialog;
    /**
     * Stays null from connection until displayGattServices supplies it, and is cleared again on
     * disconnect; isLinked depends on it.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Kept only in memory, starting as clockwise each time the fragment is created. It changes
     * only after a direction frame is written, and signUp reports it to the server.
     */
    private String direction = WinderCommand.CLOCKWISE;
    /** The watch that the home screen last asked the server for. */
    private String shownWatchId = "";

    @Override
    public FragmentWatchPresenter createPresenter() {
        return new FragmentWatchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        // Every Bluetooth callback (found device, scan end, connection, services, notifications)
        // comes back to this fragment as the listener.
        winderBle = new WinderBle(getActivity(), this);
        txtTip.setOnClickListener(view -> startActivity(new Intent(getActivity(), HomeAboutActivity.class)));
        showDirection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved state is redrawn on every resume, because WinderInfoManager can change while
        // another screen is in front.
        showWinderState();
        String watchId = WinderInfoManager.getInstance().getWatchId();
        // signUp runs only when the saved watch id differs from the last one asked for, so coming
        // back without a watch change sends nothing.
        if (!watchId.equals(shownWatchId)) {
            shownWatchId = watchId;
            // record is false, so a resume reports the saved start flag but never adds a winding
            // record.
            signUp(WinderInfoManager.getInstance().getIsStart(), false);
        }
    }

    @Override
    public void onDestroy() {
        if (winderBle != null) {
            // Both the saved connected flag and ZiApp's current device are cleared, so other
            // screens do not find a link that no longer exists.
            winderBle.disconnect();
            WinderInfoManager.getInstance().saveIsConnected(false);
            ZiApp.getInstance().setmCurrentDevice(null);
        }
        super.onDestroy();
    }

    /**
     * Shows what WinderInfoManager keeps: the link, the turns per day and whether it is winding.
     */
    private void showWinderState() {
        WinderInfoManager winder = WinderInfoManager.getInstance();
        // Both the saved flag and a current device in ZiApp must be present for the screen to show
        // "connected".
        boolean connected = winder.getIsConnected() && ZiApp.getInstance().getmCurrentDevice() != null;
        txtLineState.setText(connected ? R.string.str_connected : R.string.str_not_connected);
        String num = winder.getLastSettingNum();
        txtRpdNum.setText(TextUtils.isEmpty(num) ? getString(R.string.str_not_set) : num);
        boolean started = winder.getIsStart();
        imgBtnStart.setImageResource(started ? R.mipmap.ic_home_stop : R.mipmap.ic_home_start);
        txtStartTip.setText(started ? R.string.stop : R.string.start);
        txtTip.setText(started ? R.string.str_tip_winding : R.string.str_tip_care);
    }

    private void showDirection() {
        // The final else covers CLOCKWISE and any other value.
        if (WinderCommand.ANTICLOCKWISE.equals(direction)) {
            txtRotationState.setText(R.string.str_anticlockwise);
            imgRotation.setImageResource(R.mipmap.ic_rotation_anticlockwise);
        } else if (WinderCommand.ALTERNATE.equals(direction)) {
            txtRotationState.setText(R.string.str_alternate);
            imgRotation.setImageResource(R.mipmap.ic_rotation_alternate);
        } else {
            txtRotationState.setText(R.string.str_clockwise);
            imgRotation.setImageResource(R.mipmap.ic_rotation_clockwise);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadMore() {
    }

    private boolean isLinked() {
        // A connected flag alone is not enough. The write characteristic only arrives after
        // service discovery, so nothing can be sent in between.
        return WinderInfoManager.getInstance().getIsConnected() && writeCharacteristic != null;
    }

    /**
     * Sends a frame to the winder; without one connected it only says so.
     */
    private boolean send(String frame) {
        // Returning false here leaves the callers (setDirection, toStart) without changing any
        // state.
        if (!isLinked()) {
            ToastUtil.show(getActivity(), R.string.str_connect_first);
            return false;
        }
        return winderBle.write(writeCharacteristic, frame);
    }

    /**
     * Tells the server the winder's state; a start or stop also goes into the winding records.
     */
    private void signUp(boolean start, boolean record) {
        WinderInfoManager winder = WinderInfoManager.getInstance();
        // Unset turns fall back to DEFAULT_TURNS: an empty saved value sends "600", while a saved
        // "800" sends "800".
        String revs = TextUtils.isEmpty(winder.getLastSettingNum()) ? DEFAULT_TURNS : winder.getLastSettingNum();
        getPresenter().signUp(winder.getModel(), winder.getDevice(), winder.getWatchId(),
                start ? "start" : "stop", revs, direction);
        // Only toStart passes record as true, so only a user's start or stop reaches the winding
        // records.
        if (!record) {
            return;
        }
        // The record takes the user id from UserInfoManager, so a user must be stored. Its action
        // words ("started"/"stopped") differ from the sign-up's ("start"/"stop").
        getPresenter().toRecord(winder.getModel(), winder.getDevice(), UserInfoManager.getInstance().getUserInfo().getUserId(),
                winder.getWatchId(), start ? "started" : "stopped", direction, revs);
    }

    public void showViewSuccess(SignUpBean bean) {
        // Without a watch in the reply, the add placeholder is shown and no images are loaded.
        boolean hasWatch = bean != null && bean.getWatch() != null;
        imgAddDefault.setVisibility(hasWatch ? View.GONE : View.VISIBLE);
        if (hasWatch) {
            ImageLoader.load(getContext(), bean.getWatch().getCoverImg(), imgAddBrand);
            ImageLoader.load(getContext(), bean.getWatch().getLogo(), imgHomeLogo);
        }
    }

    public void displayGattServices(BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
        // linked is true only when a write characteristic arrives while none is held. The first
        // call after a connection (field null, write non-null) is true and later calls are false,
        // so the saved turns are sent once per link; onConnectionChanged clears the field on
        // disconnect.
        boolean linked = writeCharacteristic == null && write != null;
        writeCharacteristic = write;
        // Notifications are enabled only for a notify characteristic that differs from the one
        // already held, so the same one is not enabled again.
        if (notify != null && notify != notifyCharacteristic) {
            notifyCharacteristic = notify;
            winderBle.enableNotification(notify);
        }
        String num = WinderInfoManager.getInstance().getLastSettingNum();
        if (linked && !TextUtils.isEmpty(num)) {
            // The saved turns must be a plain integer string, since Integer.parseInt throws on
            // anything else.
            winderBle.write(write, WinderCommand.turns(Integer.parseInt(num)));
        }
    }

    void toSettingNum(View view) {
        startActivityForResult(new Intent(getActivity(), SettingNumActivity.class), REQUEST_SETTING_NUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new turns are saved and shown even with no winder linked. They are written now only
        // if linked; otherwise displayGattServices sends them at the next link.
        if (requestCode == REQUEST_SETTING_NUM && data != null && data.getStringExtra("dateNum") != null) {
            String num = data.getStringExtra("dateNum");
            WinderInfoManager.getInstance().saveLastSettingNum(num);
            txtRpdNum.setText(num);
            if (isLinked()) {
                winderBle.write(writeCharacteristic, WinderCommand.turns(Integer.parseInt(num)));
            }
        }
    }

    void toOpenBlue(View view) {
        // Scanning starts only after ACCESS_FINE_LOCATION is granted; a refusal just shows a
        // message.
        getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                scan();
            } else {
                ToastUtil.show(getActivity(), R.string.common_refuse_permission_msg);
            }
        });
    }

    private void scan() {
        // Each scan clears the shared list and builds a new dialog on it, so onDeviceFound's
        // additions show up in this dialog.
        devices.clear();
        selectDialog = new HomeBlueSelectDialog(getActivity(), devices);
        selectDialog.setClickListener(position -> {
            selectDialog.dismiss();
            txtLineState.setText(R.string.str_connecting);
            // position indexes the shared devices list, which the dialog displays.
            winderBle.connect(devices.get(position));
        });
        selectDialog.show();
        // If startScan returns false, the dialog shows the "Bluetooth off" text instead of
        // results.
        if (winderBle.startScan()) {
            selectDialog.setProgressBarGone(true);
        } else {
            selectDialog.setProgressBarGone(false);
            selectDialog.setTextNone(getString(R.string.str_blue_off));
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        for (BluetoothDevice known : devices) {
            // Addresses are compared ignoring case, so repeated advertisements from one winder add
            // only one entry.
            if (known.getAddress().equalsIgnoreCase(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        if (selectDialog != null) {
            selectDialog.notifyDataSetChanged();
        }
    }

    @Override
    public void onScanFinished() {
        if (selectDialog != null) {
            selectDialog.setProgressBarGone(false);
            // When a scan ends with no devices, the dialog shows the "none found" text.
            if (devices.isEmpty()) {
                selectDialog.setTextNone(getString(R.string.str_blue_none));
            }
        }
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, boolean connected) {
        WinderInfoManager winder = WinderInfoManager.getInstance();
        // The flag is saved first, so isLinked and showWinderState below already see the new
        // state.
        winder.saveIsConnected(connected);
        if (connected) {
            ZiApp.getInstance().setmCurrentDevice(device);
            // The device's name and address become the model and MAC that signUp and toRecord
            // send.
            winder.saveModel(device.getName());
            winder.saveDevice(device.getAddress());
            signUp(winder.getIsStart(), false);
        } else {
            // Clearing both makes isLinked false until services are found again. It also makes the
            // next displayGattServices count as a new link, so the turns are resent.
            writeCharacteristic = null;
            notifyCharacteristic = null;
        }
        // Bluetooth callbacks can arrive after the fragment is detached, so the views are only
        // touched while it is added.
        if (isAdded()) {
            showWinderState();
        }
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        // The presenter picks the write and notify characteristics and calls displayGattServices;
        // nothing happens while its view is detached.
        if (getPresenter() != null && getPresenter().isViewAttached()) {
            getPresenter().displayGattServices(services);
        }
    }

    /**
     * The battery level characteristic: the level in percent, then 1 while charging.
     */
    @Override
    public void onNotified(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!BATTERY_LEVEL.equals(characteristic.getUuid()) || value == null || value.length == 0) {
            return;
        }
        // The first byte is read unsigned. For example, {15, 1} gives 15 percent while charging:
        // the low icon is shown but the low-battery tip is not.
        int level = value[0] & 0xFF;
        // A missing second byte counts as not charging.
        boolean charging = value.length > 1 && value[1] == 1;
        textBatteryNum.setText(getString(R.string.str_battery_level, level));
        textCharting.setText(charging ? getString(R.string.str_charging) : "");
        textBatteryTip.setText(level < LOW_BATTERY && !charging ? getString(R.string.str_battery_low) : "");
        imgBattery.setImageResource(level < LOW_BATTERY ? R.mipmap.ic_battery_low : R.mipmap.ic_battery);
    }

    void showClockPop(View view) {
        // The dialog is opened with the current direction; each choice goes through setDirection.
        HomeRotationDialog dialog = new HomeRotationDialog(getActivity(), direction);
        dialog.setOnMediaClick(new HomeRotationDialog.OnMediaClick() {
            @Override
            public void onLayoutClickClockwise() {
                setDirection(WinderCommand.CLOCKWISE);
            }

            @Override
            public void onLayoutClickAntClockwise() {
                setDirection(WinderCommand.ANTICLOCKWISE);
            }

            @Override
            public void onLayoutClickAlternate() {
                setDirection(WinderCommand.ALTERNATE);
            }

            @Override
            public void onDisMiss() {
            }
        });
        dialog.show();
    }

    private void setDirection(String frame) {
        // The frame is both the command written and the value stored in direction, so direction
        // always holds a WinderCommand constant. A failed send leaves both the screen and the
        // field unchanged.
        if (send(frame)) {
            direction = frame;
            showDirection();
        }
    }

    void toAddWatch(View view) {
        startActivity(new Intent(getActivity(), HomeMyWatchActivity.class));
    }

    void toMore(View view) {
        // The MAC and name are passed only while the saved flag says connected and ZiApp still has
        // a device.
        BluetoothDevice device = WinderInfoManager.getInstance().getIsConnected() ? ZiApp.getInstance().getmCurrentDevice() : null;
        Intent intent = new Intent(getActivity(), HomeUserActivity.class);
        if (device != null) {
            intent.putExtra("MAC_ADDRESS", device.getAddress());
            intent.putExtra("BLE_NAME", device.getName());
        }
        startActivity(intent);
    }

    void toStart(View view) {
        // The saved flag is toggled. For example, if it is false, START is sent; after a
        // successful write, true is saved, the change is reported and recorded, and the screen is
        // redrawn. A failed write changes nothing.
        boolean start = !WinderInfoManager.getInstance().getIsStart();
        if (send(start ? WinderCommand.START : WinderCommand.STOP)) {
            WinderInfoManager.getInstance().saveIsStart(start);
            signUp(start, true);
            showWinderState();
        }
    }

    void toTime(View view) {
        startActivity(new Intent(getActivity(), HomeTimeActivity.class));
    }
}
