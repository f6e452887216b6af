/*
 * Drives the app's remote sources as the screens do, for tests that need a logged-in user or a
 * stored watch. Answer is the callback for both enveloped and plain responses, and await polls
 * through Wait.until until a result or an error has arrived. logIn requests an SMS code, waits
 * until the backend holds one for PHONE, logs in with it and stores the token and the user in
 * UserInfoManager. addWatch posts the watch fields and returns the new id.
 */
package com.oblerex.watch.mtime.watchturntable;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.OnRestfulDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.AddWatchResult;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.PublishSubject;

/**
 * The app's own calls as the screens make them, for tests that need their answers.
 */
public final class Calls {
    /**
     * The phone is written as the country code, a dash and the number. The same string is the
     * principal for the SMS request, the login name, and the key under which the backend is asked
     * for the code.
     */
    public static final String PHONE = "86-13800138000";
    /**
     * Bound to a subject that nothing ever emits on, so no lifecycle event ever cuts a request
     * short.
     */
    public static final LifecycleTransformer LIFECYCLE = RxLifecycle.bind(PublishSubject.create());

    /** What one call answered. */
    public static class Answer implements OnDataFetch<Response>, OnRestfulDataFetch<Object> {
        public Object data;
        public NetError error;

        @Override
        public void onSuccess(Response response) {
            data = response;
        }

        @Override
        public void onSuccess(Object response) {
            data = response;
        }

        @Override
        public void onFail(NetError error) {
            this.error = error;
        }

        /**
         * Runs the main looper until onSuccess or onFail has fired. A success that delivers null
         * keeps it waiting, and Wait.until fails the test after ten seconds.
         */
        public Answer await() throws Exception {
            Wait.until(() -> data != null || error != null);
            return this;
        }
    }

    /** Logs in by SMS code, as the login screen does, and keeps the user. */
    @SuppressWarnings("unchecked")
    public static UserInfo logIn(BackendStandIn backend) throws Exception {
        // The answer to the SMS request is never read. The code is taken from the backend once it
        // has one.
        RemoteSource.sendMessageCodeV2(new MapParams().append("principal", PHONE).append("ticket", "t").append("randstr", "r"),
                new Answer(), LIFECYCLE);
        Wait.until(() -> backend.smsCodeFor(PHONE) != null);
        Answer login = new Answer();
        EliService.newLoginOrRegister(PHONE, backend.smsCodeFor(PHONE), "ZBQ", "android", login, LIFECYCLE);
        // The login answer is an envelope whose data is the user. If the call failed, data is null
        // and the test stops with an exception here.
        UserInfo user = ((RemoteResponse<UserInfo>) login.await().data).getData();
        // Both the token and the full user are handed to the shared UserInfoManager instance,
        // where later calls in the same test can find them.
        UserInfoManager.getInstance().loginByVerifyCode(user.getToken());
        UserInfoManager.getInstance().setUserInfo(user);
        return user;
    }

    /** Adds a watch to the winder with this MAC, as the add-watch screen does, and returns its id. */
    @SuppressWarnings("unchecked")
    public static String addWatch(String mac, String goodId, String goodName) throws Exception {
        Answer added = new Answer();
        WatchRemoteSource.toAddWatch(new MapParams().append("winderModel", "Actions WP").append("winderDevice", mac)
                .append("brandId", "b1").append("brandName", "Rolex").append("seriesId", "s1").append("seriesName", "Submariner")
                .append("goodId", goodId).append("goodName", goodName), added, LIFECYCLE);
        // The envelope's data is an AddWatchResult, and its id is what identifies the new watch.
        return ((RemoteResponse<AddWatchResult>) added.await().data).getData().getId();
    }
}
