package com.pelrovan.sy;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shop.server.ShopServer;

/**
 * The start (README): the backend's replacement on loopback, then the app from its launcher,
 * following each screen it opens until one waits for the user. Each screen is written as a PNG
 * under target/screens and its texts are printed. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        // The backend has to be listening and the proxy set before the app launches, or its first
        // requests go to no server.
        mServer = Backend.start();
        System.out.println("backend on 127.0.0.1:" + mServer.port());
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so this one is stopped for the next test's start.
        mServer.stop();
    }

    @Test
    public void start() throws Exception {
        // This is the first screen that started no other screen of the app within its settle
        // window.
        Activity first = Screens.launch();
        System.out.println("waiting for the user on " + first.getClass().getSimpleName());
    }
}
