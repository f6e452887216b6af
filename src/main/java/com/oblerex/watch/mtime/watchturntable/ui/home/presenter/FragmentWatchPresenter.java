/*
 * Drives the watch screen in two ways: it sends sign-up and record requests to WatchRemoteSource,
 * and it scans discovered Bluetooth GATT services to pick the characteristics the view will use.
 * Each network method builds an OnDataFetch listener, fills a MapParams, and passes both to
 * WatchRemoteSource along with the view's bindToLifecycle() result. The GATT scan reports its
 * picks to the view twice: once right away, and again from a background thread after a one-second
 * pause.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.presenter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.ble.utils.BLEUtils;
import com.oblerex.watch.mtime.watchturntable.ble.utils.SampleGattAttributes;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.FragmentWatch;

import java.util.List;

public class FragmentWatchPresenter extends BasePresenter<FragmentWatch> {
    private static final String TAG = "FragmentWatchPresenter";

    /**
     * All six values are sent under keys with the same names. Only the success path updates the
     * view, handing it the SignUpBean from the response.
     */
    public void signUp(String model, String device, String watchId, String status, String revs, String direction) {

        OnDataFetch listener = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // The generic Response is cast to the typed response, so the data type depends on
                // what WatchRemoteSource delivers for this call.
                onSuccessResponse((RemoteResponse<SignUpBean>) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse<SignUpBean> response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                getView().hideLoading();
                if (isViewAttached()) {
                    getView().showViewSuccess(response.getData());
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                // On failure the loading state is cleared and the error is only logged, so the
                // view gets no failure message.
                getView().hideLoading();
                Log.w(TAG, "RemoteResponse:" + e);
                isViewAttached();
            }
        };
        MapParams params = new MapParams();
        params.append("model", model);
        params.append("device", device);
        params.append("watchId", watchId);
        params.append("status", status);
        params.append("revs", revs);
        params.append("direction", direction);
        // getView() is read when signUp is called, so the view must be attached at that moment.
        WatchRemoteSource.signUp(params, listener, getView().bindToLifecycle());
    }

    /**
     * Reports a winder operation. The outcome is only logged, on success and on failure alike, so
     * this call never updates the view.
     */
    public void toRecord(String winderModel, String winderDevice, String userId, String watchId, String operate, String direction, String revs) {

        OnDataFetch listener = new OnDataFetch() {

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                onSuccessResponse((RemoteResponse) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                isViewAttached();
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                isViewAttached();
            }
        };
        MapParams params = new MapParams();
        params.append("winderModel", winderModel);
        params.append("winderDevice", winderDevice);
        params.append("userId", userId);
        params.append("watchId", watchId);
        params.append("operate", operate);
        params.append("direction", direction);
        params.append("revs", revs);
        WatchRemoteSource.toRecord(params, listener, getView().bindToLifecycle());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list ends the scan before the view is touched. An empty list still reaches the
        // view, with both characteristics null.
        if (gattServices == null)
            return;
        BluetoothGattService gattService;
        BluetoothGattCharacteristic gattCharacteristic = null;
        BluetoothGattCharacteristic gattCharacteristicRef = null;
        BluetoothGattCharacteristic notifyCharacteristic = null;
        // Loops through available GATT Services.
        String unknownServiceString = getView().getResources().getString(R.string.unknown_service);
        String unknownCharaString = getView().getResources().getString(R.string.unknown_characteristic);
        for (BluetoothGattService gattService2 : gattServices) {
            gattService = gattService2;
            String uuid = gattService.getUuid().toString();
            Log.e(TAG, "----" + uuid);
            String name = SampleGattAttributes.lookup(uuid, unknownServiceString);
            Log.e(TAG, "----" + name);
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            Log.e(TAG, "gattCharacteristics.size()" + "------------" + gattCharacteristics.size());
            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic2 : gattCharacteristics) {
                String ceuuid = gattCharacteristic2.getUuid().toString();
                int charaProp = gattCharacteristic2.getProperties();
                Log.e(TAG, "---->char permission" + "-------" + charaProp + "------------"
                        + BLEUtils.getCharPropertie(charaProp));
                Log.e(TAG, "------------" + ceuuid);
                name = SampleGattAttributes.lookup(ceuuid, unknownCharaString);
                Log.e(TAG, "------------" + name);
                // Matching is by exact lowercase UUID string. If several characteristics match
                // across services, the last one visited wins.
                if ("001120a3-2233-4455-6677-889912345678".equals(ceuuid)) {
                    //选择写入的特征：001120a3-2233-4455-6677-889912345678
                    gattCharacteristic = gattCharacteristic2;
                    // The ref always points at the same object as the chosen write characteristic,
                    // because both are set together and only here.
                    gattCharacteristicRef = gattCharacteristic;
                } else if ("00002a19-0000-1000-8000-00805f9b34fb".equals(ceuuid)) {
                    //通知的特征：00002a19-0000-1000-8000-00805f9b34fb
                    notifyCharacteristic = gattCharacteristic2;
                }
            }
        }
        // The first report passes the write characteristic and the notify characteristic; either
        // may be null if its UUID never matched.
        getView().displayGattServices(gattCharacteristic, notifyCharacteristic);

        // These effectively final copies are needed because the anonymous Runnable cannot capture
        // the reassigned locals directly.
        BluetoothGattCharacteristic refCharacteristic = gattCharacteristicRef;
        BluetoothGattCharacteristic writeDataCharact = gattCharacteristic;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-second pause on a new thread makes the second report land after the
                    // first. An interrupt only prints the stack trace, and the report still
                    // follows.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This is skipped when no write characteristic was found. Otherwise, because the
                // ref is the write characteristic itself, the view receives that characteristic in
                // both arguments, and it does so from this background thread.
                if (refCharacteristic != null)
                    getView().displayGattServices(writeDataCharact, refCharacteristic);
            }
        }).start();
    }
}
