/*
 * Submits a new watch entry to WatchRemoteSource.toAddWatch and reports the outcome to
 * HomeAddWatchActivity. One request carries the winder, brand, series, product and image fields.
 * On success the view gets the AddWatchResult, and on failure the error message, in each case only
 * while the view is attached.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.AddWatchResult;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAddWatchActivity;

public class HomeAddWatchPresenter extends BasePresenter<HomeAddWatchActivity> {

    private static final String TAG = "HomeAddWatchPresenter";


    /**
     * Each of the thirteen arguments is sent unchanged under a key of the same name; none is
     * checked for null or empty here.
     */
    public void toAddWatch(String winderModel, String winderDevice, String brandId, String brandName, String brandNameNative, String seriesId, String seriesName, String seriesNameNative, String goodId, String goodName, String goodNameNative, String coverImg, String logo) {

        OnDataFetch listener = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // The untyped Response is cast so that getData() yields the AddWatchResult handed
                // to showViewSuccess.
                onSuccessResponse((RemoteResponse<AddWatchResult>) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse<AddWatchResult> response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                if (isViewAttached()) {
                    getView().showViewSuccess(response.getData());
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                if (isViewAttached()) {
                    // Only the message text of the NetError reaches the view; its code is not
                    // inspected here.
                    getView().showViewFail(e.getMessage());
                }
            }
        };
        MapParams params = new MapParams();
        params.append("winderModel", winderModel);
        params.append("winderDevice", winderDevice);
        params.append("brandId", brandId);
        params.append("brandName", brandName);
        params.append("seriesId", seriesId);
        params.append("seriesName", seriesName);
        params.append("goodId", goodId);
        params.append("goodName", goodName);
        params.append("coverImg", coverImg);
        //国际化添加
        params.append("brandNameNative", brandNameNative);
        params.append("seriesNameNative", seriesNameNative);
        params.append("goodNameNative", goodNameNative);
        params.append("logo", logo);
        WatchRemoteSource.toAddWatch(params, listener, getView().bindToLifecycle());
    }
}
