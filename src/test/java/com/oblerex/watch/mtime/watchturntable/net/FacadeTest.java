package com.oblerex.watch.mtime.watchturntable.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.OnRestfulDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.model.CosNewSign;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private BackendStandIn backend;
    private final LifecycleTransformer lifecycle = RxLifecycle.bind(PublishSubject.create());

    /** What one call answered. */
    private static class Answer implements OnDataFetch<Response>, OnRestfulDataFetch<Object> {
        Object data;
        NetError error;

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

        Answer await() throws Exception {
            Wait.until(() -> data != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEnvelopedSuccess() throws Exception {
        Answer answer = new Answer();
        EliService.getAreaList(answer, lifecycle);
        RemoteListResponse<CountryCode> countries = (RemoteListResponse<CountryCode>) answer.await().data;
        assertEquals("86", countries.getData().get(0).getCode());
        assertEquals("1\\d{10}", countries.getData().get(0).getRule());
    }

    @Test
    public void notLoggedInLogsTheUserOut() throws Exception {
        UserInfoManager.getInstance().loginByVerifyCode("stale-token");
        Answer answer = new Answer();
        WatchRemoteSource.getMyWatchNew(new MapParams().append("page", "1").append("size", "20"), answer, lifecycle);
        assertEquals("E10001", answer.await().error.getCode());
        assertTrue(UserInfoManager.getInstance().isLocalTokenEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRawReplyAfterLoggingIn() throws Exception {
        Answer sent = new Answer();
        RemoteSource.sendMessageCodeV2(new MapParams().append("principal", "86-13800138000")
                .append("ticket", "t").append("randstr", "r"), sent, lifecycle);
        sent.await();
        Answer login = new Answer();
        EliService.newLoginOrRegister("86-13800138000", backend.smsCodeFor("86-13800138000"), "ZBQ", "android", login, lifecycle);
        UserInfo user = ((RemoteResponse<UserInfo>) login.await().data).getData();
        UserInfoManager.getInstance().loginByVerifyCode(user.getToken());

        Answer key = new Answer();
        RemoteSource.getNewCosSignature((OnRestfulDataFetch) key, "WATCH", "jpg", lifecycle);
        CosNewSign sign = (CosNewSign) key.await().data;
        assertEquals("WATCH/*", sign.getAllowPrefix());
        assertNotNull(sign.getSessionToken());
    }
}
