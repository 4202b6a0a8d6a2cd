package com.pelrovan.sy.jobs.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DeliverMoneyInfo;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the order jobs' tests share: a user and his data, screens, pickers, taps and texts. */
final class Shop {

    /** 1 km from pharmacy 1, in its free rail (and outside pharmacy 2's rails); 5 km, in its paid rail. */
    static final double[][] PLACES = {{113.3345, 23.1291}, {113.3745, 23.1291}};

    /**
     * One MyHttp call with its callback left open, so call() can supply the callback that records
     * the answer.
     */
    interface Request {
        void send(HttpCallback callback);
    }

    /** Sends one MyHttp request as the app does and waits for its answer (no data on an error). */
    static BaseResponse call(Request request) throws Exception {
        // A one-slot array, because the anonymous callback may only write to an effectively final
        // variable.
        final BaseResponse[] answer = new BaseResponse[1];
        request.send(new HttpCallback() {
            @Override
            public void onBefore(BaseResponse response, int actionId) {
            }

            @Override
            public void onHttpResponse(BaseResponse response, int actionId) {
                answer[0] = response;
            }

            @Override
            public void onError(BaseResponse response, int actionId) {
                answer[0] = response;
            }
        });
        // Ends only once onHttpResponse or onError has filled the slot; onBefore leaves it empty,
        // so the wait does not end there.
        Backend.await(() -> answer[0] != null);
        return answer[0];
    }

    /** A fresh start: no receivers left by earlier tests' screens, the splash's cached costs. */
    static void start() throws Exception {
        // Receivers are cleared before any request, so no screen of an earlier test handles this
        // run's broadcasts; null skips the server stop.
        end(null);
        // Repeats the splash's caching of these two values, so screens opened directly still find
        // them under the same keys.
        DeliverMoneyInfo info = (DeliverMoneyInfo) call(c -> MyHttp.getCommonInfo(c)).getData();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "MEDICINE_VALUE", info.getMedicineValue());
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "PHONE_VALUE", info.getPhoneValue());
    }

    /** Stops the server and the screens' receivers (the screens themselves are never closed). */
    static void end(ShopServer server) {
        // The receivers sit in a static list that outlives each test's screens, and only
        // reflection reaches it.
        ReflectionHelpers.<List<?>>getStaticField(BroadNotifyUtils.class, "sReceivers").clear();
        if (server != null) {
            server.stop();
        }
    }

    /** Registers the phone on the server and keeps the user as the login screen does. */
    static UserInfo login(ShopServer server, String phone) throws Exception {
        // getCode must come first: register takes the code the server last sent by SMS to this
        // phone.
        call(c -> MyHttp.getCode(phone, c));
        // Saving the user is what makes UserUtils.isLogin() true, as UserUtilsTest shows.
        UserInfo user = (UserInfo) call(c -> MyHttp.register(phone, server.lastSmsCode(phone), "abc123", "", c)).getData();
        UserUtils.saveUserInfo(user);
        return user;
    }

    /** Adds a default address at one of PLACES. */
    static void address(String name, int place) throws Exception {
        // Needs a logged-in user for the mobile. PLACES rows hold longitude then latitude
        // (113.3345, 23.1291), and they are passed in that order.
        call(c -> MyHttp.updateAddress("广东省", "广州市", "天河区", name + "路1号", name, UserUtils.getMobile(), true, -1,
                PLACES[place][0], PLACES[place][1], c));
    }

    /**
     * The answer is ignored, so a failed add shows only in later steps.
     */
    static void cart(String json) throws Exception {
        call(c -> MyHttp.addShoppingCar(json, c));
    }

    /** Places an order of the items through the server as the order screen does; returns its id. */
    static long order(String items, int payType) throws Exception {
        // Takes the first address on page 1; with no address the list is empty and get(0) throws,
        // so address() must run first.
        long address = ((com.pelrovan.sy.modle.MyAddressInfo) call(c -> MyHttp.getAddressList(1, c)).getData())
                .getList().get(0).getInfraReceAddressId();
        // Only the address, items and pay type vary; the other arguments are the same for every
        // order placed here.
        BaseResponse answer = call(c -> MyHttp.confirmOrder(address, items, 2, payType, -1, "", 0, -1, 0, 0, "", c));
        // A refused order gives no data, so this fails with a NullPointerException rather than
        // returning an id.
        return ((com.pelrovan.sy.modle.ConfirmOrderInfo) answer.getData()).getOrderId();
    }

    /** The order as the server holds it (the fields the details screen does not parse included). */
    static org.json.JSONObject orderJson(long orderId) throws Exception {
        final org.json.JSONObject[] order = new org.json.JSONObject[1];
        // Goes past MyHttp to the raw JSON. Only the success path fills the slot; an error answer
        // leaves it null, and the wait below does not end on it.
        com.lzy.okgo.OkGo.post(com.pelrovan.sy.http.API.getOrderDetails.allName).params("orderId", orderId)
                .execute(new com.pelrovan.sy.http.StringCallback(0) {
                    @Override
                    public void handleSuccessData(String json, org.json.JSONObject body, BaseResponse response, int actionId)
                            throws org.json.JSONException {
                        order[0] = body.getJSONObject("data");
                    }
                });
        Backend.await(() -> order[0] != null);
        return order[0];
    }

    /**
     * Reads page 1 only, so orders beyond it are not returned.
     */
    static List<OrderInfo.ListBean> orders(String... states) throws Exception {
        List<String> list = new ArrayList<>();
        for (String state : states) {
            list.add(state);
        }
        return ((OrderInfo) call(c -> MyHttp.getOrderList(list, 1, c)).getData()).getList();
    }

    static Activity open(Class<? extends Activity> type, Intent extras) throws Exception {
        // A given intent is reused and its class overwritten, so the caller's intent is changed;
        // null gives an empty one.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Screens.open(intent);
    }

    /** Opens the screen the app starts next. */
    static Activity next() throws Exception {
        Intent intent = Screens.settle();
        assertNotNull("no screen started", intent);
        return Screens.open(intent);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity caller, Activity callee) {
        // receiveResult finds the request code by the intent the caller started, so the callee's
        // own intent must be passed. Idling then runs the caller's result handling.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /**
     * Runs everything queued on the main looper; the taps and clicks below call it so their
     * effects are in place before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void await(Activity activity, int id, String text) throws Exception {
        Backend.await(() -> text(activity, id).equals(text));
    }

    static void await(Activity activity, String text) throws Exception {
        Backend.await(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The row at the position of a list, laid out. */
    static View row(View list, int position) {
        RecyclerView view = (RecyclerView) list;
        // A RecyclerView creates rows only on layout. For a row outside the 720 by 6000 px area,
        // findViewHolderForAdapterPosition gives null and itemView throws a NullPointerException.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 6000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view (inside a row of the list) as a finger does. */
    static void tap(View list, View target) {
        int[] at = new int[2];
        int[] in = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(in);
        // dispatchTouchEvent takes coordinates in the list's own frame. For example, a 100 px wide
        // view at window x 300 in a list at x 20 gives x 300 - 20 + 50 = 330.
        float x = at[0] - in[0] + target.getWidth() / 2f;
        float y = at[1] - in[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point read as a tap, not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks the given wheel values in the picker on top and submits them. */
    static void pick(String submit, int... values) {
        // One value per NumberPicker, in depth-first order. Extra pickers keep their values and
        // extra values are ignored.
        List<View> views = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<View>());
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && wheel < values.length) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        clickText(ShadowDialog.getLatestDialog(), submit);
    }

    /** Clicks the text in the dialog. */
    static void clickText(Dialog dialog, String text) {
        // Clicks the first TextView in tree order (buttons included) whose text matches exactly,
        // shown or not; with no match the test fails.
        for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<View>())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, new ArrayList<View>())) {
            // Hidden views and blank labels are left out, so they cannot make await(activity,
            // text) pass.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Depth-first, with parents before children; the given list is filled in place and returned.
     */
    private static List<View> views(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }
}
