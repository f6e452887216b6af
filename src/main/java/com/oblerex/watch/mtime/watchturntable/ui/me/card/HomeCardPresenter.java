/*
 * Loads the user's card list for HomeCardActivity and hands the result back to it. The request
 * does nothing without an attached view and is tied to the view's lifecycle. On success the
 * response becomes a fresh list, possibly empty, that is passed to showViewSuccess. On failure
 * with code E10001 the user is logged out and sent to login.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.bean.MyCardList;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.util.ArrayList;
import java.util.List;

public class HomeCardPresenter extends BasePresenter<HomeCardActivity> {

    private static final String TAG = "HomeCardPresenter";

    public void getMyCardList() {
        if (!isViewAttached()) {
            return;
        }
        WatchRemoteSource.getMyCardList(new OnDataFetch() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response response) {
                // The response is cast to RemoteListResponse without a check, and its items are
                // taken as MyCardList.
                handleSuccess((RemoteListResponse) response);
            }

            @SuppressLint("NewApi")
            private void handleSuccess(RemoteListResponse<MyCardList> resp) {
                Log.d(TAG, "RemoteResponse:" + resp.getData());
                getView().hideLoading();
                // A new list is built so that null data reaches the activity as an empty list,
                // which it shows as the no-card state.
                List<MyCardList> cardList = new ArrayList<>();
                if (resp.getData() != null) {
                    cardList.addAll(resp.getData());
                }
                // The view is checked again because it may have been detached while the request
                // was in flight.
                if (isViewAttached()) {
                    getView().showViewSuccess(cardList);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFail(NetError error) {
                getView().hideLoading();
                // The check below compares from the constant side, so a null code simply fails to
                // match instead of throwing. The comparison ignores case.
                Log.w(TAG, "RemoteResponse:" + error);
                // session expired: log out and return to the login screen
                if (isViewAttached() && "E10001".equalsIgnoreCase(error.getCode())) {
                    UserInfoManager.getInstance().loginOut();
                    ActLauncher.goLoginIn((Activity) getView());
                }

            }
        }, getView().bindToLifecycle());
    }

}
