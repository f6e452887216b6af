/*
 * Fetches the opening ad for the splash screen and passes the result to StartActivity. A non-null
 * list goes to showLoadADSuccessView, and a network failure goes to showLoadADFailView. The
 * request is bound to the view's lifecycle.
 */
package com.oblerex.watch.mtime.watchturntable.ui.start;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.util.ArrayList;

public class StartPresenter extends BasePresenter<StartActivity> {
    private static final String TAG = "StartPresenter";

    public void getOpenAD() {
        // Without a view there is no lifecycle to bind to and nothing to show the ad on, so the
        // request is skipped.
        if (getView() == null) return;

        OnDataFetch onDataFetch = new OnDataFetch() {

            @Override
            public void onSuccess(Response response) {
                showBannerList((RemoteListResponse) response);
            }

            public void showBannerList(RemoteListResponse<HomeBannerModel> beanlistRemoteListResponse) {
                XLog.d(TAG, "getOpenAD:" + beanlistRemoteListResponse.getMsg());
                // A response with null data calls neither view method.
                if (beanlistRemoteListResponse.getData() != null) {
                    // The data is copied into a new list before it is handed to the view.
                    ArrayList beanlist = new ArrayList<>(beanlistRemoteListResponse.getData());
                    // The view is checked again because the response can arrive after the activity
                    // is gone.
                    if (getView() != null)
                        getView().showLoadADSuccessView(beanlist);
                }
            }

            @Override
            public void onFail(NetError error) {
                XLog.w(TAG, "login out fail:" + error);
                // The failure is logged even when the view is gone.
                if (!isViewAttached()) return;

                StartActivity view = getView();
                view.showLoadADFailView(error.getMessage());
            }
        };
        WatchRemoteSource.getOpenAD("APP_ZBQ", "START", onDataFetch, getView().bindToLifecycle());
    }

}
