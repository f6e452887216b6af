package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpFragment;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.FragmentWatchPresenter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * The home screen: the winder's link, turns per day, direction, battery and start button.
 */
public class FragmentWatch extends BaseMvpFragment<FragmentWatchPresenter> {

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

    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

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
    }

    @Override
    public void onResume() {
        super.onResume();
        showWinderState();
    }

    /**
     * Shows what WinderInfoManager keeps: the link, the turns per day and whether it is winding.
     */
    private void showWinderState() {
        WinderInfoManager winder = WinderInfoManager.getInstance();
        txtLineState.setText(winder.getIsConnected() ? R.string.str_connected : R.string.str_not_connected);
        String num = winder.getLastSettingNum();
        txtRpdNum.setText(TextUtils.isEmpty(num) ? getString(R.string.str_not_set) : num);
        boolean started = winder.getIsStart();
        imgBtnStart.setImageResource(started ? R.mipmap.ic_home_stop : R.mipmap.ic_home_start);
        txtStartTip.setText(started ? R.string.stop : R.string.start);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadMore() {
    }

    public void showViewSuccess(SignUpBean bean) {
        if (bean != null && bean.getWatch() != null) {
            ImageLoader.load(getContext(), bean.getWatch().getLogo(), imgHomeLogo);
        }
    }

    public void displayGattServices(BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
        writeCharacteristic = write;
        notifyCharacteristic = notify;
    }

    void toSettingNum(View view) {
    }

    void toOpenBlue(View view) {
    }

    void showClockPop(View view) {
    }

    void toAddWatch(View view) {
    }

    void toMore(View view) {
    }

    void toStart(View view) {
    }

    void toTime(View view) {
    }
}
