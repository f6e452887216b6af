/*
 * Loads the watch models of one series for HomeSearchWatchModelActivity. getAppGoods shows the
 * loading indicator and, after a 300 ms delay, asks WatchRemoteSource for the goods. The callback
 * passes either the model list or the error message to the view and then hides the indicator. The
 * callback touches the view only while it is still attached, so a reply that arrives after the
 * screen is gone is dropped.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.Model;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchWatchModelPresenter extends BasePresenter<HomeSearchWatchModelActivity> {

    private static final String TAG = "FragmentWatchPresenter";

    /**
     * 获取指定系列下的表款
     */
    public void getAppGoods(String seriesId) {
        getView().showLoading();
        OnDataFetch mOnDataFetch = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // Unchecked cast: the response data is taken as a Model, and its getGoodVOs list
                // is what reaches the view.
                showModelResult((RemoteResponse<Model>) response);
            }

            @SuppressLint("NewApi")
            public void showModelResult(RemoteResponse<Model> response) {
                if (isViewAttached()) {
                    getView().showViewSuccess(response.getData().getGoodVOs());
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
        List<String> seriesid = new ArrayList<>();
        seriesid.add(seriesId);
        // Asks for page 1 with size 1000, and for seriesIds as a one-element list holding the
        // given id.
        final MapParams signParams = new MapParams();
        signParams.append("page", "1");
        signParams.append("size", "1000");
        signParams.append("seriesIds", seriesid);
        // new Handler() binds to the calling thread's Looper, so this method needs such a thread,
        // for example the main thread. getView() inside run is read only when the delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WatchRemoteSource.getAppGoods(signParams, mOnDataFetch, getView().bindToLifecycle());
            }
        }, 300);
    }
}
