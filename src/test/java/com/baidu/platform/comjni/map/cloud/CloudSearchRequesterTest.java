/*
 * Runs the cloud-search example against a local HTTP server and checks both what its listener
 * callbacks receive and which queries were sent. setUp starts the server on a free loopback port,
 * wraps the cloud handler in a recorder and points the JVM's HTTP proxy properties at the server,
 * so the requests arrive there. tearDown stops the server. Each test starts the example, then
 * pumps the Robolectric main looper until the callbacks arrive or a deadline passes, and then
 * asserts.
 */
package com.baidu.platform.comjni.map.cloud;

import android.os.Looper;

import com.baidu.cloud.CloudSearchHandler;
import com.baidu.example.CloudSearchExample;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CloudSearchRequester, driven by the cloud-search example, against the cloud handler on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSearchRequesterTest {

    private HttpServer mServer;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> mQueries = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled only from callbacks that idle() runs on the test thread.
     */
    private final List<Object> mResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        final CloudSearchHandler handler = new CloudSearchHandler();
        // Records the raw query before the real handler answers, so the test can check the
        // signatures afterwards.
        HttpHandler recording = exchange -> {
            mQueries.add(exchange.getRequestURI().getRawQuery());
            handler.handle(exchange);
        };
        // Port 0 lets the system pick a free port; the second 0 keeps the default backlog.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Search and reverse-geocoding requests share one recorder, so mQueries holds all three
        // queries in the order they arrive.
        mServer.createContext("/geosearch/", recording);
        mServer.createContext("/cloudrgc/", recording);
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void signsEachRequestAndHandsTheParsedResultsToTheListener() throws Exception {
        new CloudSearchExample() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int status) {
                mResults.add(result);
                super.onGetSearchResult(result, status);
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int status) {
                mResults.add(result);
                super.onGetDetailSearchResult(result, status);
            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult result, int status) {
                mResults.add(result);
                super.onGetCloudRgcResult(result, status);
            }
        }.run("天河路", "广州");
        // Callbacks are posted to the main looper, and idle() runs them. The loop stops after
        // three results or 10 seconds; after a timeout, the count assert below fails.
        long end = System.currentTimeMillis() + 10000;
        while (mResults.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Order matters here: the casts expect the search result first, then the detail result,
        // then the reverse-geocoding result.
        assertEquals(3, mResults.size());
        CloudSearchResult search = (CloudSearchResult) mResults.get(0);
        assertEquals(0, search.status);
        assertEquals(5, search.poiList.size());
        assertEquals("天河城", search.poiList.get(0).title);
        DetailSearchResult detail = (DetailSearchResult) mResults.get(1);
        assertEquals("天河城", detail.poiInfo.title);
        assertEquals(23.1325, detail.poiInfo.latitude, 1e-9);
        assertEquals("广州市天河区天河路208号", ((CloudRgcResult) mResults.get(2)).address);

        assertEquals(3, mQueries.size());
        for (String query : mQueries) {
            // The signature is the last parameter, and everything before "&sign=" is what gets
            // hashed.
            int sign = query.lastIndexOf("&sign=");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(query.substring(0, sign).getBytes(StandardCharsets.UTF_8));
            // The MD5 of that prefix in UTF-8 is compared as 32 lowercase hex digits. %032x
            // restores leading zeros that BigInteger drops, so a digest starting with 0x0a still
            // gives 32 characters.
            assertEquals(String.format("%032x", new BigInteger(1, md5)), query.substring(sign + 6));
        }
        // The first request must carry no token, while the third, the reverse-geocoding one,
        // carries the example key.
        assertFalse(mQueries.get(0).contains("&token="));
        assertTrue(mQueries.get(2).contains("&token=shop-example-ak"));
    }

    @Test
    public void anAnswerThatIsNotJsonReachesTheListenerAsAFailure() throws Exception {
        // The search path is replaced by one that answers 200 with an HTML page, so the failure
        // must come from parsing the body, not from the HTTP status.
        mServer.removeContext("/geosearch/");
        mServer.createContext("/geosearch/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        final List<Integer> statuses = new ArrayList<>();
        new CloudSearchExample() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int status) {
                // Only the status is recorded, and super is not called.
                statuses.add(status);
            }
        }.run("天河路", "广州");
        long end = System.currentTimeMillis() + 5000;
        while (statuses.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, statuses.size());
        // Any nonzero status counts as a failure; the exact code is not pinned.
        assertTrue(statuses.get(0) != 0);
    }
}
