package com.pelrovan.sy.jobs.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.AppSkipManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens of the home jobs: start the app, tap, type, read. */
final class Jobs {

    /**
     * The phone that login() registers and logs in with. PSW is its password.
     */
    static final String PHONE = "13800000001";
    static final String PSW = "abc123";
    /** The intent of the screen next() opened last. */
    static Intent sLast;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the receivers and screens that earlier tests left behind in this JVM. */
    static void reset() {
        // Both lists are static and outlive a test. Left full, screens of earlier tests would
        // still get broadcasts and be counted as open screens.
        ReflectionHelpers.<List<?>>getStaticField(BroadNotifyUtils.class, "sReceivers").clear();
        ReflectionHelpers.<List<?>>getStaticField(AppSkipManager.class, "sActivities").clear();
    }

    static void grantAll() throws Exception {
        // Grants every permission the manifest requests, so the screens' permission checks pass
        // without a dialog.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    /** A returning user (the guide seen) starts the app: the home tab. */
    static Activity main() throws Exception {
        // With IS_USED set, the launch skips the guide. Without it, the start tests see
        // TeachActivity open instead.
        PreferenceUtils.putBoolean(app(), "IS_USED", true);
        return Screens.launch();
    }

    /** Opens the screen the last action started, and lets it load. */
    static Activity next() throws Exception {
        Intent intent = Screens.settle();
        assertNotNull("no screen opened", intent);
        sLast = intent;
        // Writing the intent to a parcel throws on an extra the system could not carry to the
        // screen. The parcel is then dropped unused.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0); // as the system carries it to the screen
        parcel.recycle();
        Activity activity = Screens.open(intent);
        // Runs the looper so the screen's first requests and posts finish before it is returned.
        idle();
        return activity;
    }

    /** The device runs the services the app started (the location service makes its fix). */
    static void runServices() throws Exception {
        Intent intent;
        // The loop runs until no started service is left, so services started by a running service
        // are run too.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // Flags 0 and start id 1, as for the first start of the service.
            org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        idle();
    }

    /** The view of the shown fragment of the class. */
    static View fragmentView(Activity activity, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Six rounds of 100 ms of looper time, each followed by 30 ms of real sleep. Answers from
     * background threads get time to post back. That adds up to 600 ms on the looper clock, then
     * one last idle for what is due now.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen run (timers, answers) until the condition holds. */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Backend.await(() -> {
            // Each poll moves the looper clock 50 ms before it checks, so timers advance while it
            // waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** A finger tap in the middle of the view, through the window as a user's tap goes. */
    static void tap(View view) throws Exception {
        // Scrolls the view into view first. Otherwise its centre could lie outside the window and
        // the tap would miss it.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates. For example, a view at (0, 100) that is 200 × 50 is
        // tapped at (100, 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, so it reads as a tap rather than a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void tap(Activity activity, String text) throws Exception {
        tap(view(activity, text));
    }

    /** The shown view whose text is the given one. */
    static TextView view(Activity activity, String text) {
        return view(activity.getWindow().getDecorView(), text);
    }

    static TextView view(View root, String text) {
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        // On failure the message lists every shown text. When several views match, the first in
        // tree order wins.
        assertNotNull("no \"" + text + "\" in " + texts(root), found.isEmpty() ? null : found.get(0));
        return found.get(0);
    }

    private static void find(View view, String text, List<TextView> found) {
        // A hidden view and all its children are skipped, so only what the user sees can match.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            // Empty texts are left out.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** Texts of each row the list shows. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The texts of one row are joined with spaces into one string.
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Taps the first shown row holding the text (or the view of that row with the id). */
    static void tapRow(RecyclerView list, String text, int childId) throws Exception {
        // Each position is first scrolled to the top and laid out, so its view holder exists
        // before it is looked up.
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(at, 0);
            idle();
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            if (texts(row).contains(text)) {
                // A childId of 0 taps the whole row.
                tap(childId == 0 ? row : row.findViewById(childId));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A server call made as a screen makes it, waited for; returns its answer. */
    static BaseResponse call(java.util.function.Consumer<HttpCallback> request) throws Exception {
        // A one-element array, so the callback can set it. Both success and error end the wait,
        // and onBefore does not.
        final BaseResponse[] answer = {null};
        request.accept(new HttpCallback() {
            public void onBefore(BaseResponse response, int actionId) {
            }

            public void onHttpResponse(BaseResponse response, int actionId) {
                answer[0] = response;
            }

            public void onError(BaseResponse response, int actionId) {
                answer[0] = response;
            }
        });
        Backend.await(() -> answer[0] != null);
        return answer[0];
    }

    /** An account made as the register screen makes it; then the user logs in on the login screen. */
    static void login(ShopServer server) throws Exception {
        // The code is asked for first, because register reads the last SMS code the server sent to
        // this phone.
        call(c -> MyHttp.getCode(PHONE, c));
        call(c -> MyHttp.register(PHONE, server.lastSmsCode(PHONE), PSW, "", c));
        // The stored user is cleared, so the login screen starts logged out.
        UserUtils.clearUserInfo();
        Activity login = Screens.open(new Intent(app(), LoginActivity.class));
        type(login, com.pelrovan.sy.R.id.et_phone, PHONE);
        type(login, com.pelrovan.sy.R.id.et_psw, PSW);
        login.findViewById(com.pelrovan.sy.R.id.bt_login).performClick();
        // Returns only once the login screen finishes.
        until(login::isFinishing);
    }

    /**
     * More goods in the backend's catalogue than a page holds: copies of 布洛芬缓释胶囊 (kind 0102,
     * shop 1) named 布洛芬片1.., each sold more and dearer than the one before.
     */
    static void addGoods(ShopServer server, int count) {
        Object store = ReflectionHelpers.getField(server, "mStore");
        // Holds the store's monitor while changing its maps, so server threads that lock the same
        // object never see a half-made goods.
        synchronized (store) {
            java.util.Map<Long, com.google.gson.JsonObject> skus = ReflectionHelpers.getField(store, "skus");
            java.util.Map<Long, List<?>> comments = ReflectionHelpers.getField(store, "comments");
            com.google.gson.JsonObject data = ReflectionHelpers.getField(store, "data");
            for (int i = 1; i <= count; i++) {
                // Every copy is made from goods 103. With count 3 the ids are 201 to 203, goCount
                // is 1001 to 1003, and the price is 5.0 + i × 0.1.
                com.google.gson.JsonObject goods = skus.get(103L).deepCopy();
                goods.addProperty("detailId", 200 + i);
                goods.addProperty("commodityId", 200 + i);
                goods.addProperty("commodityName", "布洛芬片" + i);
                goods.addProperty("goCount", 1000 + i);
                goods.addProperty("productPrice", 5.0 + i * 0.1);
                skus.put(200L + i, goods);
                // The goods is added to the catalogue's goods array and also to skus, with an
                // empty comment list.
                data.getAsJsonArray("goods").add(goods);
                comments.put(200L + i, new ArrayList<>());
            }
        }
    }

    /** The finished screen's result goes back to the screen that asked for it. */
    static void result(Activity caller, Intent asked, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The app's requests reach the server again, or (null) fail at a closed port. */
    static void reach(ShopServer server) throws Exception {
        int closed;
        // Port 0 picks a free port, and the socket is closed at once. Requests to that port are
        // then refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Backend.proxyTo(server != null ? server.port() : closed);
    }

    /** Scrolls to the list's last row, whose next page fails, then taps its retry with the server back. */
    static void failThenRetryNextPage(RecyclerView list, ShopServer server) throws Exception {
        // The server is cut off before the scroll, so loading the next page fails.
        reach(null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> rows(list).contains("加载失败，请点我重试"));
        // The server is reachable again before the retry is tapped.
        reach(server);
        tapRow(list, "加载失败，请点我重试", 0);
    }

    /** A loopback server answering every request with success and the given data; the app's requests go to it. */
    static HttpServer answering(String data) throws Exception {
        // Port 0 lets the system pick a free port on loopback.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // data goes into the body as it is, so it must be JSON text.
            byte[] bytes = ("{\"success\":true,\"msg\":\"\",\"code\":\"200\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            // The body length is known, so it is sent with a fixed length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Backend.proxyTo(server.getAddress().getPort());
        return server;
    }
}
