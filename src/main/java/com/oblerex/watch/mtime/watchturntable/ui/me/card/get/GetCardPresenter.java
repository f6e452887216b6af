/*
 * Sends the card screen's three network requests and picks two Bluetooth characteristics out of a
 * discovered GATT service list. Each request method returns at once if no view is attached.
 * Otherwise it builds an OnDataFetch callback that hides the loading indicator and, if the view is
 * still attached, passes the response data or the error message to the matching GetCardActivity
 * method. Requests go through WatchRemoteSource, tied to the view's lifecycle through
 * bindToLifecycle(). displayGattServices scans every characteristic, hands the two matches to the
 * view at once, and hands them again one second later from a background thread.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card.get;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.CardBean;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.ble.utils.BLEUtils;
import com.oblerex.watch.mtime.watchturntable.ble.utils.SampleGattAttributes;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.util.List;

public class GetCardPresenter extends BasePresenter<GetCardActivity> {

    private static final String TAG = "GetCardPresenter";

    /**
     * Sends all six values as named parameters to WatchRemoteSource.signUp; on success the
     * SignUpBean inside the response goes to showViewSuccess.
     */
    public void signUp(String model, String device, String watchId, String status, String revs, String direction) {
        if (!isViewAttached()) return;
        OnDataFetch callback = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // The unchecked cast assumes the source completes this call with a RemoteResponse
                // that carries a SignUpBean.
                handleSuccess((RemoteResponse<SignUpBean>) response);
            }

            @SuppressLint("NewApi")
            public void handleSuccess(RemoteResponse<SignUpBean> response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                getView().hideLoading();
                // Attachment is checked again because the view may have detached while the request
                // was pending.
                if (isViewAttached()) getView().showViewSuccess(response.getData());
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError t) {
                getView().hideLoading();
                Log.w(TAG, "RemoteResponse:" + t);
                if (isViewAttached()) {
                    getView().showViewFail(t.getMessage());
                }
            }
        };

        MapParams params = new MapParams();
        params.append("model", model);
        params.append("device", device);
        params.append("watchId", watchId);
        params.append("status", status);
        params.append("revs", revs);
        params.append("direction", direction);

        WatchRemoteSource.signUp(params, callback, getView().bindToLifecycle());
    }

    /**
     * Posts id and obtain as parameters. On success the response data is cast to String for
     * showViewObtainSuccess, so a payload of any other type throws ClassCastException in the
     * callback.
     */
    public void toObtain(String id, String obtain) {
        if (!isViewAttached()) return;
        OnDataFetch callback = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                handleSuccess((RemoteResponse) response);
            }

            @SuppressLint("NewApi")
            public void handleSuccess(RemoteResponse response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                getView().hideLoading();
                if (isViewAttached()) getView().showViewObtainSuccess((String) response.getData());
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError t) {
                getView().hideLoading();
                Log.w(TAG, "RemoteResponse:" + t);
                if (isViewAttached()) {
                    getView().showViewFail(t.getMessage());
                }
            }
        };

        MapParams params = new MapParams();
        params.append("id", id);
        params.append("obtain", obtain);

        WatchRemoteSource.toObtain(params, callback, getView().bindToLifecycle());
    }

    /**
     * Looks up the card tied to a device address. Unlike the other two calls, the address is
     * passed directly rather than in a MapParams, and success delivers a CardBean to
     * showViewForAddressSuccess.
     */
    public void getCardForDevice(String maceAddress) {
        if (!isViewAttached()) return;
        OnDataFetch callback = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                handleSuccess((RemoteResponse<CardBean>) response);
            }

            @SuppressLint("NewApi")
            public void handleSuccess(RemoteResponse<CardBean> response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                getView().hideLoading();
                if (isViewAttached()) getView().showViewForAddressSuccess(response.getData());

            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError t) {
                getView().hideLoading();
                Log.w(TAG, "RemoteResponse:" + t);
                if (isViewAttached()) {
                    getView().showViewFail(t.getMessage());
                }
            }
        };

        WatchRemoteSource.getCardForDevice(maceAddress, callback, getView().bindToLifecycle());
    }


    /**
     * BluetoothGattService and BluetoothGattCharacteristic need API 18. A null list returns
     * without calling the view. An empty list still reaches the view, with both characteristics
     * null.
     */
    @RequiresApi(api = 18)
    public void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        // Reused first for each service UUID and then for each characteristic UUID; only its
        // latest value is read.
        String uuid = null;
        // Fallback labels that SampleGattAttributes.lookup returns for unrecognised UUIDs; they
        // are used only in the log lines.
        String unknownServiceString = getView().getResources().getString(R.string.unknown_service);
        String unknownCharaString = getView().getResources().getString(R.string.unknown_characteristic);

        BluetoothGattCharacteristic matched = null;
        BluetoothGattCharacteristic notify = null;

        //所有服务
        for (BluetoothGattService gattService : gattServices) {
            uuid = gattService.getUuid().toString();
            Log.e(TAG, "----" + uuid);
            Log.e(TAG, "----" + SampleGattAttributes.lookup(uuid, unknownServiceString));

            // 获取内部的characteristic信息
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();

            Log.e(TAG, "gattCharacteristics.size()------------" + gattCharacteristics.size());

            //所有服务中的所有characteristic
            for (BluetoothGattCharacteristic gattCharacteristic :
                    gattCharacteristics) {
                uuid = gattCharacteristic.getUuid().toString();


                //获取特征属性
                int proPerties = gattCharacteristic.getProperties();
                Log.e(TAG, "---->char permission-------" + proPerties + "------------" + BLEUtils.getCharPropertie(proPerties));

                Log.e(TAG, "------------" + uuid);
                Log.e(TAG, "------------" + SampleGattAttributes.lookup(uuid, unknownCharaString));

                // UUIDs are compared as exact strings, so matching relies on the lowercase form
                // that UUID.toString() produces. When several characteristics across services
                // share one of these UUIDs, the last one scanned wins.
                if ("001120a3-2233-4455-6677-889912345678".equals(uuid)) {
                    matched = gattCharacteristic;
                } else if ("00002a19-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                    notify = gattCharacteristic;
                }

            }
        }

        // First delivery happens on the calling thread, right after the scan.
        getView().displayGattServices(matched, notify);

        // Copied into effectively final locals so the anonymous Runnable can capture them.
        BluetoothGattCharacteristic finalW = matched;
        BluetoothGattCharacteristic finalR = notify;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // After a one-second pause the pair is delivered again, but only when the
                    // first UUID was found. An interrupt only prints the stack trace, and the null
                    // check still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (finalW != null) {
                    getView().displayGattServices(finalW, finalR);
                }

            }
        }).start();
    }
}
