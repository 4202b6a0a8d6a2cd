/*
 * Checks a first launch from start to finish. With the backend's replacement running, the app is
 * opened from its launcher and followed until a screen waits, and that screen must be the guide. A
 * tap at the centre of the guide's jump button then has to lead on to the main screen, whose home
 * tab must show the expected text once the backend has answered.
 */
package com.pelrovan.sy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelrovan.sy.activity.TeachActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void newUserWaitsOnTheGuideAndSkippingItShowsTheHomeTab() throws Exception {
        Activity guide = Screens.launch();
        assertEquals(TeachActivity.class, guide.getClass());

        // The jump button's bounds are read from four private float fields of the guide, and the
        // tap goes to the centre of that rectangle. For example, left 100 and right 300 give x =
        // 200.
        float x = (ReflectionHelpers.<Float>getField(guide, "mJumpBtnLeftX") + ReflectionHelpers.<Float>getField(guide, "mJumpBtnRightX")) / 2;
        float y = (ReflectionHelpers.<Float>getField(guide, "mJumpBtnTopY") + ReflectionHelpers.<Float>getField(guide, "mJumpBtnBottomY")) / 2;
        View teach = guide.findViewById(R.id.iv_teach);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN with meta state 0 is sent, with no ACTION_UP. Screens.follow then
        // picks up whatever activity the guide starts in response.
        teach.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));

        Activity main = Screens.follow(guide);
        assertEquals(MainActivity.class, main.getClass());
        // The home tab fills in from the network after the screen opens, so the check runs the
        // main looper for up to ten seconds until the text appears instead of asserting at once.
        Backend.await(() -> Screens.texts(main).contains("感冒发烧"));
        Screens.show(main);
    }
}
