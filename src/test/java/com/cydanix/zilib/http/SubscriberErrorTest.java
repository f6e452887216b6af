/*
 * Feeds throwables straight into onError of RemoteSubscriber, which handles enveloped responses,
 * and of RemoteRestfulSubscriber, which handles plain ones, then checks the NetError each hands to
 * its callback. One Recorder serves as the callback for both and keeps only the last error. A
 * provider registered on HttpEngine is global state, so tearDown clears it after every test.
 */
package com.cydanix.zilib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class SubscriberErrorTest {

    /**
     * Implements both callback interfaces, so the same class records failures from either
     * subscriber kind. Successes are ignored.
     */
    private static class Recorder implements OnDataFetch<RemoteResponse<String>>, OnRestfulDataFetch<String> {
        NetError error;

        @Override
        public void onSuccess(RemoteResponse<String> data) {
        }

        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFail(NetError error) {
            this.error = error;
        }
    }

    private static NetError enveloped(Throwable t) {
        Recorder recorder = new Recorder();
        new RemoteSubscriber<RemoteResponse<String>>(recorder).onError(t);
        return recorder.error;
    }

    private static NetError restful(Throwable t) {
        Recorder recorder = new Recorder();
        new RemoteRestfulSubscriber<String>(recorder).onError(t);
        return recorder.error;
    }

    @After
    public void tearDown() {
        HttpEngine.registerProvider(null);
    }

    @Test
    public void failuresAreMappedToTheirTypes() {
        assertEquals(NetError.CODE_CONNECT_FAIL, enveloped(new SocketTimeoutException("t")).getType());
        assertEquals(NetError.CODE_PARSE, enveloped(new JsonSyntaxException("p")).getType());
        assertEquals(NetError.CODE_OTHER, enveloped(new IllegalStateException("o")).getType());

        assertEquals(NetError.CODE_CONNECT_FAIL, restful(new SocketTimeoutException("t")).getType());
        assertEquals(NetError.CODE_PARSE, restful(new JsonSyntaxException("p")).getType());
        assertEquals(NetError.CODE_OTHER, restful(new IllegalStateException("o")).getType());
        // An InterceptorException carries an HTTP status. The restful subscriber uses it both as
        // the numeric type and, as text, as the code: 401 becomes type 401 and code "401".
        NetError http = restful(new InterceptorException(401));
        assertEquals(401, http.getType());
        assertEquals("401", http.getCode());
    }

    @Test
    public void aNetErrorPassesThroughUnchanged() {
        RemoteEmptyResponse response = new RemoteEmptyResponse();
        response.setCode("E10006");
        NetError error = new NetError(response);
        // A NetError given to onError reaches the callback as an equal error rather than being
        // wrapped as CODE_OTHER.
        assertEquals(error, enveloped(error));
        assertEquals("E10006", restful(error).getCode());
    }

    @Test
    public void theCommonProviderConsumesAnError() {
        HttpEngine.registerProvider(new com.oblerex.watch.mtime.watchturntable.base.common.AppProvider() {
            @Override
            public boolean handleError(NetError error) {
                return error.getType() == NetError.CODE_CONNECT_FAIL;
            }
        });
        // When the provider's handleError returns true, the error never reaches onFail and the
        // recorder stays null. A parse error is not consumed, so it still arrives.
        assertNull(enveloped(new SocketTimeoutException("t")));
        assertNull(restful(new SocketTimeoutException("t")));
        assertEquals(NetError.CODE_PARSE, enveloped(new JsonSyntaxException("p")).getType());
    }
}
