/*
 * The lookup starts from the winder saved in WinderInfoManager. queryCard resets the held card and
 * the button, then asks the presenter by MAC. The presenter answers through
 * showViewForAddressSuccess or showViewFail. toGet sends the held card's id with OBTAINED, and
 * showViewObtainSuccess shows the result. The last MAC is kept for toTry, and toChange switches
 * the lookup to ZiApp's current device.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card.get;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.CardBean;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;

/**
 * The card of the winder in use: it is looked up by the winder's MAC and can be obtained once.
 * Without a winder, or without a card for it, the "none" state offers to try again.
 */
public class GetCardActivity extends BaseMvpActivity<GetCardPresenter> {
    /**
     * The same value marks a card as obtained in the server's reply and is sent to obtain one.
     */
    private static final String OBTAINED = "1";

    ImageView imgDevice;
    TextView txtDeviceName;
    TextView txtDeviceAddress;
    TextView txtState;
    EditText editUserName;
    TextView txtCardTime;
    Button btnOk;
    ConstraintLayout layoutNone;
    TextView txtChange;
    TextView txtTry;

    /**
     * The MAC of the last lookup, reused as-is by toTry.
     */
    private String macAddress;
    private CardBean card;

    @Override
    public GetCardPresenter createPresenter() {
        return new GetCardPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_get_card;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // UserInfoManager must hold a user; its nickname fills the name field.
        editUserName.setText(UserInfoManager.getInstance().getUserInfo().getNickName());
        queryCard(WinderInfoManager.getInstance().getDevice(), WinderInfoManager.getInstance().getModel());
    }

    private void queryCard(String mac, String name) {
        macAddress = mac;
        // The card is cleared and the button disabled until the new answer arrives, so toGet
        // cannot obtain the previous winder's card.
        card = null;
        btnOk.setEnabled(false);
        // A null or empty MAC shows the none state at once, without loading or any request.
        if (TextUtils.isEmpty(mac)) {
            layoutNone.setVisibility(View.VISIBLE);
            return;
        }
        layoutNone.setVisibility(View.GONE);
        txtDeviceName.setText(name);
        txtDeviceAddress.setText(mac);
        showLoading();
        getPresenter().getCardForDevice(mac);
    }

    public void showViewForAddressSuccess(CardBean cardBean) {
        card = cardBean;
        // An obtained card shows its obtainTime and keeps the button disabled. Any other obtain
        // value shows createTime and enables the button.
        boolean obtained = OBTAINED.equals(cardBean.getObtain());
        txtState.setText(obtained ? R.string.str_card_obtained : R.string.str_card_not_obtained);
        txtCardTime.setText(obtained ? String.valueOf(cardBean.getObtainTime()) : cardBean.getCreateTime());
        btnOk.setEnabled(!obtained);
    }

    public void showViewObtainSuccess(String obtainTime) {
        txtState.setText(R.string.str_card_obtained);
        txtCardTime.setText(obtainTime);
        btnOk.setEnabled(false);
    }

    /**
     * card keeps its value, so after a failed lookup it is still null from queryCard and toGet
     * does nothing.
     */
    public void showViewFail(String msg) {
        layoutNone.setVisibility(View.VISIBLE);
        ToastUtil.show(this, msg);
    }

    public void showViewSuccess(SignUpBean bean) {
        if (bean != null && bean.getWatch() != null) {
            txtDeviceName.setText(bean.getWatch().getWinderModel());
        }
    }

    public void displayGattServices(BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
    }

    void toGet(View view) {
        // card stays null until a lookup succeeds, so a tap before then sends nothing.
        if (card != null) {
            showLoading();
            getPresenter().toObtain(card.getId(), OBTAINED);
        }
    }

    /**
     * Looks up the card of the winder connected now.
     */
    void toChange(View view) {
        BluetoothDevice device = ZiApp.getInstance().getmCurrentDevice();
        // With no current device, both values are null and queryCard shows the none state.
        queryCard(device == null ? null : device.getAddress(), device == null ? null : device.getName());
    }

    void toTry(View view) {
        // The retry sends the name currently shown, which showViewSuccess may have replaced with
        // the watch's winder model.
        queryCard(macAddress, txtDeviceName.getText().toString());
    }

    void toFinish(View view) {
        finish();
    }

    void toFinishNone(View view) {
        finish();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadMore() {
    }
}
