package com.pelrovan.sy.jobs.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelrovan.sy.Screens;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.ConfirmOrderInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import shop.server.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user of the mine pages does, for the tests of this package: taps, typing, waiting, picking. */
final class Mine {

    static final String PHONE = "13800000001";

    private Mine() {
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Runs the main looper with its clock (timers, delayed posts) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of real time. Each round moves the looper 100 ms and sleeps 10 ms so
        // other threads can post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** One server call as the app makes it; fails the test if the server refuses it. */
    static BaseResponse call(Consumer<HttpCallback> request) throws Exception {
        final BaseResponse[] out = new BaseResponse[1];
        // ok is separate because both callbacks set out. Only a successful answer passes.
        final boolean[] ok = new boolean[1];
        request.accept(new HttpCallback() {
            @Override
            public void onBefore(BaseResponse response, int actionId) {
            }

            @Override
            public void onHttpResponse(BaseResponse response, int actionId) {
                ok[0] = true;
                out[0] = response;
            }

            @Override
            public void onError(BaseResponse response, int actionId) {
                out[0] = response;
            }
        });
        waitFor(() -> out[0] != null);
        // The server's msg becomes the failure message.
        assertTrue(out[0].getMsg(), ok[0]);
        return out[0];
    }

    /** Registers the phone's account (its SMS code read from the server) and logs the app into it. */
    static UserInfo login(ShopServer server, String phone) throws Exception {
        call(c -> MyHttp.getCode(phone, c));
        // The code must be asked for first, since register reads the server's last SMS code for
        // the phone.
        UserInfo user = (UserInfo) call(c -> MyHttp.register(phone, server.lastSmsCode(phone), "123456", "", c)).getData();
        // The saved user and HAS_LOGIN let screens act logged in without the login screen.
        UserUtils.saveUserInfo(user);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "HAS_LOGIN", true);
        return user;
    }

    /** An address saved as the address screen saves it, near the first pharmacy; returns its id. */
    static long address(String name, double lat, double lng) throws Exception {
        // updateAddress takes the longitude before the latitude.
        return ((MyAddressInfo.ListBean) call(c -> MyHttp.updateAddress("广东省", "广州市", "天河区", "天河路208号", name,
                PHONE, false, -1, lng, lat, c)).getData()).getInfraReceAddressId();
    }

    /**
     * An order of one goods paid on delivery, taken to a stage: 0 unpaid, 1 paid (to send), 2 on
     * its way, 3 received (to evaluate).
     */
    static long order(ShopServer server, long addressId, int stage, int coins) throws Exception {
        long id = ((ConfirmOrderInfo) call(c -> MyHttp.confirmOrder(addressId, "[{\"detailId\":101,\"number\":1}]",
                2, 3, -1, "", 0, -1, 0, coins, "", c)).getData()).getOrderId();
        // Stages build on each other. Stage 3 pays, ships and confirms receipt, in that order.
        if (stage > 0) {
            call(c -> MyHttp.payOrder(id, 3, "", c));
        }
        if (stage > 1) {
            assertTrue(server.shipOrder(id));
        }
        if (stage > 2) {
            call(c -> MyHttp.confirmReceipt(id, c));
        }
        return id;
    }

    /** Broadcast receivers are static: screens of a finished test must not hear the next one. */
    static void forgetScreens() {
        ReflectionHelpers.<List<?>>getStaticField(BroadNotifyUtils.class, "sReceivers").clear();
    }

    static void click(View view) {
        // performClick runs the listener on a hidden view too, so this checks first that the view
        // is shown.
        assertTrue("not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> texts(Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.show(screen);
    }

    /** The row view of a list's adapter position (after the header, if any), scrolled into view. */
    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolls and lays out first. Without that, findViewByPosition gives null for a row off
        // screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The row of a list that shows the text. */
    static View rowWith(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Walks every adapter position, headers included, scrolling each row into view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(screen, listId, i);
            List<View> views = new ArrayList<>();
            all(row, views);
            for (View view : views) {
                // contentEquals compares against the shown text even when it is a styled
                // CharSequence.
                if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts shown under a view (a dialog's, a page's). */
    static List<String> texts(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        all(root, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // Only shown TextViews count, empty ones included.
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** A finger tap in the middle of a list row, for lists that watch touches rather than clicks. */
    static void tap(Activity screen, int listId, int position) {
        View row = row(screen, listId, position);
        RecyclerView list = screen.findViewById(listId);
        // getLeft and getTop are relative to the list, and so is the event sent to it.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data rows of a list of the app's adapters. */
    static int rows(Activity screen, int listId) {
        // getData holds only the data items, while count() uses getItemCount, which also counts
        // header and footer rows.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(listId)).getAdapter()).getData().size();
    }

    static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The screen opened last (by any package), now open. */
    static Activity opened() throws Exception {
        // Takes the started intent off the queue, so a second call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return Screens.open(intent);
    }

    static String openedClass() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Hands the result of a finished screen back to the one that opened it for a result. */
    static void back(Activity from, Activity done) {
        assertTrue(done.isFinishing());
        // The intent the finished screen was started with serves as the request to match.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the picker shown last to the given rows and submits. */
    static void pick(String submit, int... rows) throws Exception {
        List<View> views = new ArrayList<>();
        waitFor(() -> {
            views.clear();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With no dialog yet, a bare View is walked, so views holds nothing stale.
            all(dialog == null ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView(), views);
            return dialog != null && dialog.isShowing() && views.stream().anyMatch(v -> v instanceof NumberPicker);
        });
        int wheel = 0;
        for (View view : views) {
            // Wheels are set in tree order. Extra rows are ignored, and wheels without a row keep
            // their value.
            if (view instanceof NumberPicker && wheel < rows.length) {
                // The true flag makes the picker notify its listener, as a user's scroll does.
                ReflectionHelpers.callInstanceMethod(view, "setValueInternal",
                        ClassParameter.from(int.class, rows[wheel++]), ClassParameter.from(boolean.class, true));
            }
        }
        for (View view : views) {
            if (view instanceof TextView && submit.contentEquals(((TextView) view).getText())) {
                click(view);
                return;
            }
        }
        throw new AssertionError("no " + submit);
    }

    static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A small real picture file, as the gallery would give. */
    static String picture(String name, int rgb) throws Exception {
        // An 8 × 8 PNG with only one pixel set to rgb, so pictures made with different colours
        // differ in content.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
