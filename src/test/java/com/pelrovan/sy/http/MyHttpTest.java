package com.pelrovan.sy.http;

import android.os.Bundle;
import android.os.Looper;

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
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The envelope rules of StringCallback, through MyHttp as the app calls it, against a test server
 * that the JVM's proxy settings put behind API.BASE_HOST.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHttpTest {

    private HttpServer mServer;
    private String mBody;
    private final AtomicInteger mHits = new AtomicInteger();
    private final List<String> mEvents = new ArrayList<>();
    private BaseResponse mResponse;

    private final HttpCallback mCallback = new HttpCallback() {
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
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mHits.incrementAndGet();
            byte[] bytes = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private void await(int events) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (mEvents.size() < events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(events, mEvents.size());
    }

    @Test
    public void successParsesDataIntoTheModel() throws Exception {
        mBody = "{\"success\":true,\"msg\":\"\",\"code\":\"200\",\"data\":{\"front\":[{\"pictureUrl\":\"/a.png\",\"parameterName\":\"detailId\",\"parameterValue\":\"7\"}]}}";
        MyHttp.getBanner(mCallback);
        await(1);
        assertEquals("response", mEvents.get(0));
        BannerInfo info = (BannerInfo) mResponse.getData();
        assertEquals("7", info.getFront().get(0).getParameterValue());
    }

    @Test
    public void failureReachesOnErrorAndShowsTheMessage() throws Exception {
        mBody = "{\"success\":false,\"msg\":\"密码错误\",\"code\":\"4000\"}";
        MyHttp.login("13800000000", "bad", true, mCallback);
        await(1);
        assertEquals("error", mEvents.get(0));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInClearsTheUserAndAsksForLogin() throws Exception {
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
        BroadNotifyUtils.addReceiver(receiver);
        try {
            mBody = "{\"success\":false,\"msg\":\"请先登录\",\"code\":\"4003\"}";
            MyHttp.getStatusCount(mCallback);
            await(1);
        } finally {
            BroadNotifyUtils.removeReceiver(receiver);
        }
        assertFalse(UserUtils.isLogin());
        assertTrue(messages.contains(10004));
        assertTrue(messages.contains(10003));
    }

    @Test
    public void emptyOrBrokenBodyReachesOnError() throws Exception {
        mBody = "";
        MyHttp.getBanner(mCallback);
        await(1);
        mBody = "<html>oops</html>";
        MyHttp.getBanner(mCallback);
        await(2);
        assertEquals("error", mEvents.get(0));
        assertEquals("error", mEvents.get(1));
        assertNull(mResponse.getData());
    }

    @Test
    public void provinceCityAnswersFromItsCacheTheSecondTime() throws Exception {
        mBody = "{\"success\":true,\"data\":[{\"name\":\"广东省\",\"sons\":[{\"name\":\"广州市\"}]}]}";
        MyHttp.getProvinceCity(mCallback);
        await(1);
        MyHttp.getProvinceCity(mCallback);
        await(2);
        assertEquals(1, mHits.get());
        assertEquals(1, ((List<?>) mResponse.getData()).size());
    }
}
