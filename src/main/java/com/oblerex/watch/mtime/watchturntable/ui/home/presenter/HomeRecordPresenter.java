/*
 * Fetches paged winder records and the user's watch list for HomeRecordActivity from
 * WatchRemoteSource. Record pages go to showViewFirst or showViewMore depending on the isLoadMore
 * flag. A failed record request either ends the session on code E10001 or shows the error message.
 * The watch list is requested as one large page and handed to the view in full.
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
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchNew;
import com.oblerex.watch.mtime.watchturntable.bean.RecordBean;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeRecordActivity;

public class HomeRecordPresenter extends BasePresenter<HomeRecordActivity> {

    private static final String TAG = "HomeRecordPresenter";

    /**
     * page and size arrive as strings and are sent unchanged, along with model, device and
     * watchId; no default is filled in for any of them.
     */
    public void getMyRecord(String model, String device, String watchId, String page, String size, boolean isLoadMore) {

        OnDataFetch listener = new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                onSuccessResponse((RemoteResponse<RecordBean>) response);
            }

            @SuppressLint("NewApi")
            public void onSuccessResponse(RemoteResponse<RecordBean> response) {
                // No data is logged on this path, and the view receives the RecordBean itself
                // rather than a list taken from it.
                if (isViewAttached()) {
                    if (isLoadMore) {
                        getView().showViewMore(response.getData());
                    } else {
                        getView().showViewFirst(response.getData());
                    }
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                Log.w(TAG, "RemoteResponse:" + e);
                if (isViewAttached()) {
                    // E10001, compared ignoring case, clears the stored session and opens login
                    // through the view cast to Activity. Every other error shows its message
                    // instead.
                    if ("E10001".equalsIgnoreCase(e.getCode())) {
                        UserInfoManager.getInstance().loginOut();
                        ActLauncher.goLoginIn((Activity) getView());
                    } else {
                        getView().showViewFail(e.getMessage());
                    }

                }
            }
        };
        MapParams params = new MapParams();
        params.append("model", model);
        params.append("device", device);
        params.append("watchId", watchId);
        params.append("page", page);
        params.append("size", size);

        WatchRemoteSource.getMyRecord(params, listener, getView().bindToLifecycle());
    }

    //新接口 ----- 用户添加的手表列表
    public void getMyWatchNew(int page, boolean isLoadMore) {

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
                    getView().showViewMyWatchSuccess(response.getData().getList());
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError e) {
                // A failure here is only logged, so the view is not told when the watch list
                // cannot be loaded.
                Log.w(TAG, "RemoteResponse:" + e);
                isViewAttached();
            }
        };
        MapParams params = new MapParams();
        params.append("page", page + "");
        // A page size of 1000 asks for the list in one request, instead of the 20-item pages used
        // on the my-watch screen. The whole list goes to showViewMyWatchSuccess.
        params.append("size", "1000");
        WatchRemoteSource.getMyWatchNew(params, listener, getView().bindToLifecycle());
    }

}
