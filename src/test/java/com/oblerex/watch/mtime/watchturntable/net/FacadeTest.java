/*
 * Calls the service facades EliService, WatchRemoteSource and RemoteSource directly against a
 * BackendStandIn, which is started and stopped around each test. Each call reports into a
 * Calls.Answer, and await() yields either its data or its error. The three tests cover an
 * enveloped list reply, a not-logged-in error that clears the stored token, and a raw signature
 * reply after logging in.
 */
package com.oblerex.watch.mtime.watchturntable.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cydanix.zilib.http.OnRestfulDataFetch;
import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.model.CosNewSign;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.remote.EliService;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private BackendStandIn backend;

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
        Calls.Answer answer = new Calls.Answer();
        EliService.getAreaList(answer, Calls.LIFECYCLE);
        // Answer data is untyped, so the caller casts it to the type the facade delivers.
        RemoteListResponse<CountryCode> countries = (RemoteListResponse<CountryCode>) answer.await().data;
        assertEquals("86", countries.getData().get(0).getCode());
        // The first country is code 86 with an eleven-digit rule starting with 1. LoginTest relies
        // on both.
        assertEquals("1\\d{10}", countries.getData().get(0).getRule());
    }

    @Test
    public void notLoggedInLogsTheUserOut() throws Exception {
        // Stores a token that the backend does not know, so the next authenticated call is
        // refused.
        UserInfoManager.getInstance().loginByVerifyCode("stale-token");
        Calls.Answer answer = new Calls.Answer();
        WatchRemoteSource.getMyWatchNew(new MapParams().append("page", "1").append("size", "20"), answer, Calls.LIFECYCLE);
        // The refusal comes back as error code E10001, and handling it also empties the local
        // token.
        assertEquals("E10001", answer.await().error.getCode());
        assertTrue(UserInfoManager.getInstance().isLocalTokenEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRawReplyAfterLoggingIn() throws Exception {
        // Calls.logIn sets up a session the backend accepts before the signature request.
        Calls.logIn(backend);
        Calls.Answer key = new Calls.Answer();
        // The cast selects the getNewCosSignature overload that takes an OnRestfulDataFetch.
        RemoteSource.getNewCosSignature((OnRestfulDataFetch) key, "WATCH", "jpg", Calls.LIFECYCLE);
        CosNewSign sign = (CosNewSign) key.await().data;
        assertEquals("WATCH/*", sign.getAllowPrefix());
        assertNotNull(sign.getSessionToken());
    }
}
