/*
 * Drives the app through Robolectric from its launch: the splash screen's permission request and
 * its hand-off to the main screen or the guide, the guide's touch zones over its pictures, the
 * main screen's four tabs, its broadcast-driven cart badge and tab switch, opened push
 * notifications, the back-twice exit and the get-medicine title bar. Each test gets a freshly
 * started backend and cleared static receiver and screen lists, and the backend is stopped
 * afterwards. Screens.settle() reads the screen the last step started, and a null from it proves
 * no screen was started.
 */
package com.pelrovan.sy.jobs.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.TeachActivity;
import com.pelrovan.sy.activity.mine.OrderActivity;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import cn.jpush.android.api.JPushInterface;
import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start), 2 (guide), 3 (main tabs) and 10 (get-medicine tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    /**
     * Backend of the running test; started in setUp and stopped in tearDown.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        // Clears the static lists before anything starts, so screens left by earlier tests in this
        // JVM don't hear this test's broadcasts.
        Jobs.reset();
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void startAsksPermissionsStoresCommonValuesLogsIntoChatAndOpensMainOnce() throws Exception {
        // With the guide marked as seen, the splash goes to the main screen rather than the guide;
        // the stored user id is the one the chat login is checked against at the end.
        PreferenceUtils.putBoolean(Jobs.app(), "IS_USED", true);
        PreferenceUtils.putString(Jobs.app(), "USER_ID", "13800000005");
        PreferenceUtils.putString(Jobs.app(), "IM_SIGN", "sig-5");
        // Opens the splash through the launcher intent, as the home screen would.
        Activity splash = Screens.open(Jobs.app().getPackageManager().getLaunchIntentForPackage(Jobs.app().getPackageName()));

        // containsAll lets the splash ask for more permissions than these four without failing the
        // test.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)));
        // Grants every permission the manifest requests and answers the request with GRANTED for
        // each, so the splash takes its fully granted path.
        Jobs.grantAll();
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The first settle must be the main screen; a second settle returning null shows main was
        // started only once.
        Intent first = Screens.settle();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        assertNull("a second screen", Screens.settle());
        assertTrue(splash.isFinishing());
        assertEquals("15.0", PreferenceUtils.getString(Jobs.app(), "MEDICINE_VALUE"));
        assertEquals("5.0", PreferenceUtils.getString(Jobs.app(), "TRANSPORT_VALUE"));
        assertEquals("400-800-1234", PreferenceUtils.getString(Jobs.app(), "PHONE_VALUE"));
        assertEquals("13800000005", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void tappingThroughTheEightPicturesMarksTheGuideDoneAndOpensMain() throws Exception {
        // IS_USED is left unset here, so the launch lands on the guide.
        Jobs.grantAll();
        Activity guide = Screens.launch();
        assertEquals(TeachActivity.class, guide.getClass());
        ImageView picture = guide.findViewById(R.id.iv_teach);
        // Seven pictures for eight zones: touching zone i shows pictures[i] (PicOne shows
        // img_teach2), and the eighth zone, PicLast, shows no picture but opens the main screen.
        int[] pictures = {R.mipmap.img_teach2, R.mipmap.img_teach3, R.mipmap.img_teach4, R.mipmap.img_teach5,
                R.mipmap.img_teach6, R.mipmap.img_teach7, R.mipmap.img_teach8};
        String[] zones = {"PicOne", "PicTwo", "PicThree", "PicFour", "PicFive", "PicSix", "PicSeven", "PicLast"};
        for (int i = 0; i < zones.length; i++) {
            touch(guide, zones[i]);
            if (i < pictures.length) {
                assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
                // While pictures remain, a touch must start no screen.
                assertNull(Screens.settle());
            }
        }
        assertEquals(MainActivity.class.getName(), Screens.settle().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(PreferenceUtils.getBoolean(Jobs.app(), "IS_USED"));
    }

    @Test
    public void aTapOutsideThePictureZoneStaysAndSkipWorksOnAnyPicture() throws Exception {
        Jobs.grantAll();
        Activity guide = Screens.launch();
        // The second touch of PicOne comes while the second picture is shown, so it falls outside
        // that picture's zone and the picture stays at img_teach2.
        touch(guide, "PicOne");
        touch(guide, "PicOne");
        ImageView picture = guide.findViewById(R.id.iv_teach);
        assertEquals(R.mipmap.img_teach2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertFalse(PreferenceUtils.getBoolean(Jobs.app(), "IS_USED"));
        // Jump skips the rest of the guide from any picture and still marks it as seen.
        touch(guide, "Jump");
        assertEquals(MainActivity.class.getName(), Screens.settle().getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean(Jobs.app(), "IS_USED"));
    }

    /**
     * Aims at the centre of a zone whose bounds the guide keeps in four float fields named
     * m<zone>BtnLeftX, RightX, TopY and BottomY; a left of 100 and a right of 300 give x = 200.
     * Only ACTION_DOWN is sent, to the picture view, and idling lets any started screen settle.
     */
    private static void touch(Activity guide, String zone) throws Exception {
        float x = (ReflectionHelpers.<Float>getField(guide, "m" + zone + "BtnLeftX") + ReflectionHelpers.<Float>getField(guide, "m" + zone + "BtnRightX")) / 2;
        float y = (ReflectionHelpers.<Float>getField(guide, "m" + zone + "BtnTopY") + ReflectionHelpers.<Float>getField(guide, "m" + zone + "BtnBottomY")) / 2;
        long now = SystemClock.uptimeMillis();
        guide.findViewById(R.id.iv_teach).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Jobs.idle();
    }

    /**
     * Simple names of the fragments that are visible now; each tab should leave exactly one.
     */
    private static List<String> shownFragments(Activity main) {
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getClass().getSimpleName());
            }
        }
        return shown;
    }

    @Test
    public void theFourTabsSwitchTheirFragmentsAndCartMessagesAndPushesLeadOn() throws Exception {
        Activity main = Jobs.main();
        assertEquals(Arrays.asList("HomeFragmentNew"), shownFragments(main));
        // Tabs pair by index with the fragment each one must show; the last tap returns to the
        // home tab.
        String[] tabs = {"取药", "需求单", "我的", "首页"};
        String[] fragments = {"MedicineFragment", "ShoppingCarFragment", "MineFragment", "HomeFragmentNew"};
        for (int i = 0; i < tabs.length; i++) {
            Jobs.tap(main, tabs[i]);
            assertEquals(Arrays.asList(fragments[i]), shownFragments(main));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("num", 3);
        // Broadcast 10017 carries the cart count in "num" and sets the badge; broadcast 10014,
        // with no bundle, switches main to the cart tab.
        BroadNotifyUtils.sendReceiver(10017, bundle);
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.good_num_tv)).getText().toString());
        assertTrue(main.findViewById(R.id.good_num_tv).isShown());
        BroadNotifyUtils.sendReceiver(10014, null);
        // Runs posted work before the shown fragments and the selected tab are read.
        Jobs.idle();
        assertEquals(Arrays.asList("ShoppingCarFragment"), shownFragments(main));
        assertTrue(main.findViewById(R.id.ll_shopping_car).isSelected());
    }

    /** JPush's service sends the opened notification; the running singleTask main gets the intent. */
    @Test
    public void anOpenedDeliveryNotificationOpensTheOrdersOnTheirToReceiveTab() throws Exception {
        Activity main = Jobs.main();
        // opened() makes the push receiver start main, and that intent is handed to the running
        // main as a new intent; an orderPaid message must open nothing.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opened("{\"msgType\":\"orderPaid\"}"));
        assertNull("a screen for another message", Screens.settle());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opened("{\"msgType\":\"beganToDelivery\",\"orderId\":1}"));
        Activity orders = Jobs.next();
        assertEquals(OrderActivity.class, orders.getClass());
        RadioGroup group = orders.findViewById(R.id.radioGroup);
        assertEquals("待收货", ((RadioButton) orders.findViewById(group.getCheckedRadioButtonId())).getText().toString());
    }

    /** The screen the app's push receiver starts for an opened notification with these extras. */
    private static Intent opened(String extras) throws Exception {
        // The category is the app's package so that the app's own push receiver handles the
        // broadcast; the extras are the message's JSON.
        Jobs.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(Jobs.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        Intent main = Screens.settle();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void badgeHidesAtZeroAndShows99PlusAboveNinetyNine() throws Exception {
        Activity main = Jobs.main();
        View badge = main.findViewById(R.id.good_num_tv);
        // Counts pair by index with the badge text: 99 shows "99", 100 shows "99+", 0 hides the
        // badge (null), and 1 shows it again after it was hidden.
        int[] counts = {99, 100, 0, 1};
        String[] shown = {"99", "99+", null, "1"};
        for (int i = 0; i < counts.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("num", counts[i]);
            BroadNotifyUtils.sendReceiver(10017, bundle);
            assertEquals(shown[i] != null, badge.isShown());
            if (shown[i] != null) {
                assertEquals(shown[i], ((android.widget.TextView) badge).getText().toString());
            }
        }
    }

    @Test
    public void backOnceAsksAgainAndBackTwiceWithinASecondLeaves() throws Exception {
        Activity main = Jobs.main();
        // The first back only shows the toast; the second, sent at once and so well within a
        // second, finishes main.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出App", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theGetMedicineTabShowsItsTitleBarUnderTheStatusBar() throws Exception {
        Activity main = Jobs.main();
        Jobs.tap(main, "取药");
        // Looking up tv_title under the parent of the coming-soon text ties it to the get-medicine
        // page, not to another tv_title in the window.
        View title = ((View) Jobs.view(main, "取药服务即将开放").getParent()).findViewById(R.id.tv_title);
        // Height of the platform status bar, which the title bar takes as top padding.
        int statusBar = main.getResources().getDimensionPixelSize(main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(title.isShown());
        assertEquals("取药", ((android.widget.TextView) title).getText().toString());
        assertEquals(statusBar, title.getPaddingTop());
        // At xhdpi the density is 2, so the bar is 48dp = 96 px plus the status bar height.
        assertEquals(Math.round(48 * main.getResources().getDisplayMetrics().density) + statusBar, title.getHeight());
    }

    @Test
    public void aPermissionDeniedOnceStillLeadsToTheGuide() throws Exception {
        Activity splash = Screens.open(Jobs.app().getPackageManager().getLaunchIntentForPackage(Jobs.app().getPackageName()));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // A rationale to show means the camera denial isn't permanent; only CAMERA is reported, as
        // denied, and with IS_USED unset the splash still opens the guide.
        shadowOf(Jobs.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        splash.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(TeachActivity.class.getName(), Screens.settle().getComponent().getClassName());
    }
}
