package com.pelrovan.sy;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.util.concurrent.Callable;

import shop.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop backend's replacement for a test: a fresh server, reached through the JVM's proxy
 * settings as the app reaches API.BASE_HOST, and a wait that runs the main looper.
 */
public final class Backend {

    public static ShopServer start() throws Exception {
        ShopServer server = ShopServer.start();
        // The proxy is set only after the server is up, because the port is known only then.
        proxyTo(server.port());
        return server;
    }

    /** The app's requests go to the port from now on (a closed one fails them), kept connections too. */
    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Connections kept from earlier requests would still reach the previous port, so the pool
        // is emptied whenever the port changes.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper lets answers posted back to it run; without it the condition
        // could never turn true.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A short real sleep gives the network threads time to answer.
            Thread.sleep(10);
        }
        // The condition is checked once more, so a condition first met on the last pass still
        // passes.
        assertTrue("timed out", condition.call());
    }
}
