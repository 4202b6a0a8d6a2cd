/*
 * Each test calls a MyHttp method with one shared callback and then checks which branch fired and
 * what data it carried. The callback records onHttpResponse and onError in arrival order and keeps
 * the last response, and await runs the main looper until enough of them have arrived. A fresh
 * ShopServer is started before each test and stopped after it. The test for empty and broken
 * bodies points the proxy at its own HttpServer instead.
 */
package com.pelrovan.sy.http;

import android.os.Bundle;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.UserUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The envelope rules of StringCallback, through MyHttp as the app calls it, on the backend's
 * replacement; a body it never gives comes from a test server of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHttpTest {

    private ShopServer mServer;
    /**
     * Holds one "response" or "error" per callback, in arrival order. The tests index into this
     * list, so the first call's outcome is always at 0.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Overwritten by every callback, so after two calls it holds the second call's response.
     */
    private BaseResponse mResponse;

    private final HttpCallback mCallback = new HttpCallback() {
        // onBefore records nothing, so it never counts toward await.
        @Override
        public void onBefore(BaseResponse response, int actionId) {
        }

        @Override
        public void onHttpResponse(BaseResponse response, int actionId) {
            mResponse = response;
            mEvents.add("response");
        }

        @Override
        public void onError(BaseResponse response, int actionId) {
            mResponse = response;
            mEvents.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Counts all callbacks so far, not new ones since the last wait. A second request therefore
     * waits for 2.
     */
    private void await(final int events) throws Exception {
        Backend.await(() -> mEvents.size() >= events);
    }

    @Test
    public void successParsesDataIntoTheModel() throws Exception {
        MyHttp.getBanner(mCallback);
        await(1);
        assertEquals("response", mEvents.get(0));
        // The cast succeeds only if the success path parsed the envelope's data into a BannerInfo.
        BannerInfo info = (BannerInfo) mResponse.getData();
        assertFalse(info.getFront().isEmpty());
    }

    @Test
    public void failureReachesOnErrorAndShowsTheMessage() throws Exception {
        // No account is created on this fresh server first, so the login is expected to fail. The
        // toast must carry the backend's message.
        MyHttp.login("13800000000", "bad", true, mCallback);
        await(1);
        assertEquals("error", mEvents.get(0));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInClearsTheUserAndAsksForLogin() throws Exception {
        // A saved user with an id exists only locally, so the status call is expected to come back
        // as not logged in. The asserts below then check that the local user was cleared.
        UserInfo user = new UserInfo();
        user.setInfraUserId(5);
        UserUtils.saveUserInfo(user);
        final List<Integer> messages = new ArrayList<>();
        BroadNotifyUtils.MessageReceiver receiver = new BroadNotifyUtils.MessageReceiver() {
            @Override
            public void onMessage(int receiverType, Bundle bundle) {
                messages.add(receiverType);
            }
        };
        // The receiver is removed in finally, so a timed-out wait leaves no listener registered on
        // BroadNotifyUtils.
        BroadNotifyUtils.addReceiver(receiver);
        try {
            MyHttp.getStatusCount(mCallback);
            await(1);
        } finally {
            BroadNotifyUtils.removeReceiver(receiver);
        }
        assertFalse(UserUtils.isLogin());
        // Both receiver types must have been broadcast, but their order is not checked.
        assertTrue(messages.contains(10004));
        assertTrue(messages.contains(10003));
    }

    @Test
    public void emptyOrBrokenBodyReachesOnError() throws Exception {
        // The body lives in a one-element array so the handler lambda reads whatever the test sets
        // between the two calls.
        final String[] body = {""};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body, while 0 would mean chunked encoding.
            // The first answer is therefore a 200 with an empty body.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // proxyTo also evicts pooled connections, so the next request reaches this server and not
        // the ShopServer.
        Backend.proxyTo(server.getAddress().getPort());
        try {
            MyHttp.getBanner(mCallback);
            await(1);
            // The second case is a non-JSON HTML body, which must also end in onError, making the
            // second event.
            body[0] = "<html>oops</html>";
            MyHttp.getBanner(mCallback);
            await(2);
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
        assertEquals("error", mEvents.get(0));
        assertEquals("error", mEvents.get(1));
        // mResponse now holds the second error, and it must carry no data.
        assertNull(mResponse.getData());
    }

    @Test
    public void provinceCityAnswersFromItsCacheTheSecondTime() throws Exception {
        MyHttp.getProvinceCity(mCallback);
        await(1);
        int size = ((List<?>) mResponse.getData()).size();
        // With the proxy still pointing at the stopped server, a network request would fail. A
        // second "response" can therefore only come from the cache.
        mServer.stop();
        MyHttp.getProvinceCity(mCallback);
        await(2);
        assertEquals("response", mEvents.get(1));
        assertEquals(size, ((List<?>) mResponse.getData()).size());
    }
}
