/*
 * Fetches the series of one brand for HomeSearchWatchSeriesActivity. getSeriesByBrand shows the
 * loading indicator and calls WatchRemoteSource after 300 ms. The callback hands the series list
 * or the error message to the view and hides the indicator, but only while the view is still
 * attached.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.bean.Series;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.util.List;

public class HomeSearchWatchSeriesPresenter extends BasePresenter<HomeSearchWatchSeriesActivity> {

    private static final String TAG = "HomeSearchWatchSeriesPresenter";

    /**
     * 获取指定品牌下的系列集合
     */
    public void getSeriesByBrand(String id) {
        getView().showLoading();
        OnDataFetch mOnDataFetch = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // Unchecked cast: the response data is taken as the list of Series and passed
                // straight to showViewSuccess.
                handleSeriesResult((RemoteResponse<List<Series>>) response);
            }

            @SuppressLint("NewApi")
            public void handleSeriesResult(RemoteResponse<List<Series>> response) {
                if (isViewAttached()) {
                    getView().showViewSuccess(response.getData());
                    getView().hideLoading();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError error) {
                if (isViewAttached()) {
                    getView().showViewFail(error.getMessage());
                    getView().hideLoading();
                }
            }
        };
        // The Handler uses the calling thread's Looper. The id and the view's lifecycle binding
        // are only used once the 300 ms delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WatchRemoteSource.getSeriesByBrand(id, mOnDataFetch, getView().bindToLifecycle());
            }
        }, 300);
    }
}
