/*
 * Loads and edits the user's watch list for HomeMyWatchActivity through WatchRemoteSource. There
 * are two list calls: one keyed by winder model and device, and a paged one whose isLoadMore flag
 * decides which view method gets the results. Both list calls treat error code E10001 as a lost
 * session: they log the user out and open the login screen. Deletion takes a watch id and tells
 * the view only when it succeeds.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchNew;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeMyWatchActivity;

import java.util.List;

public class HomeMyWatchPresenter extends BasePresenter<HomeMyWatchActivity> {
    private static final String TAG = "HomeMyWatchPresenter";

    //旧接口 ----- 用户添加的手表列表
    public void getMyWatch(String model, String device) {

        OnDataFetch listener = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                onSuccessResponse((RemoteResponse<List<MyWatchBean>>) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse<List<MyWatchBean>> response) {
                // Logging the list size dereferences the data, so this path expects a non-null
                // list in the response.
                Log.d(TAG, "RemoteResponse:" + response.getData().size());
                if (isViewAttached()) {
                    getView().showViewSuccess(response.getData());
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                if (isViewAttached()) {
                    // The code is compared ignoring case. Any other failure is only logged, and no
                    // message is shown.
                    if ("E10001".equalsIgnoreCase(e.getCode())) {
                        UserInfoManager.getInstance().loginOut();
                        // The session is cleared before the login screen launches, and the view is
                        // cast to Activity for that launch.
                        ActLauncher.goLoginIn((Activity) getView());
                    }

                }
            }
        };
        MapParams params = new MapParams();
        params.append("model", model);
        params.append("device", device);
        // Both list calls read getView() when invoked, so the view must be attached at that point.
        WatchRemoteSource.getMyWatch(params, listener, getView().bindToLifecycle());
    }

    //新接口 ----- 用户添加的手表列表
    public void getMyWatchNew(int page, boolean isLoadMore) {

        // The listener captures isLoadMore: true sends the page's list to showViewMore, and false
        // sends it to showViewFirst. For example, page 1 with false goes to showViewFirst, and
        // page 2 with true goes to showViewMore.
        OnDataFetch listener = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                onSuccessResponse((RemoteResponse<MyWatchNew>) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse<MyWatchNew> response) {
                Log.d(TAG, "RemoteResponse:" + response.getData().getList().size());
                if (isViewAttached()) {
                    if (isLoadMore) {
                        getView().showViewMore(response.getData().getList());
                    } else {
                        getView().showViewFirst(response.getData().getList());
                    }
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                if (isViewAttached()) {
                    if ("E10001".equalsIgnoreCase(e.getCode())) {
                        UserInfoManager.getInstance().loginOut();
                        ActLauncher.goLoginIn((Activity) getView());
                    }
                }
            }
        };
        MapParams params = new MapParams();
        // The page number is sent as text (3 becomes "3"), with a fixed page size of 20.
        params.append("page", page + "");
        params.append("size", "20");
        WatchRemoteSource.getMyWatchNew(params, listener, getView().bindToLifecycle());
    }


    /**
     * The watch id goes to WatchRemoteSource.toDelWatch directly, not through MapParams. The view
     * hears only of success; a failure is just logged.
     */
    public void toDelWatch(String watchId) {
        WatchRemoteSource.toDelWatch(watchId, new OnDataFetch() {

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                onSuccessResponse((RemoteResponse) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse response) {
                Log.d(TAG, "RemoteResponse:" + response.getData());
                if (isViewAttached()) {
                    getView().showViewDelSuccess();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                isViewAttached();
            }
        }, getView().bindToLifecycle());
    }
}
