package com.pelrovan.sy.jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens: type, tap, wait for the next screen or the server. */
final class Steps {

    /** Drops the message receivers that screens of earlier tests left (nothing destroys them). */
    static void reset() {
        // Cleared in place, since the screens' code holds this very static list.
        ReflectionHelpers.<List<?>>getStaticField(BroadNotifyUtils.class, "sReceivers").clear();
    }

    static Activity open(Class<? extends Activity> type) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main thread, so a toast or dialog it raises exists
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the get-code text and waits for the countdown it starts. */
    static void getCode(Activity activity) throws Exception {
        click(activity, R.id.tv_get_code);
        // The label changes only after the code request succeeded, so the server's last SMS code
        // can be read once this returns.
        Backend.await(() -> text(activity, R.id.tv_get_code).endsWith("秒后获取"));
    }

    /** Whether the image view shows a loaded picture (not its placeholder or default art). */
    static boolean pictured(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // && binds tighter than ||: a Glide drawable counts only when non-null, a
        // TransitionDrawable always (instanceof is false on null).
        return drawable != null && drawable.getClass().getName().startsWith("com.bumptech.glide") || drawable instanceof TransitionDrawable;
    }

    /** The texts the screen shows once a frame has been drawn. */
    static List<String> texts(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Screens.show(activity);
    }

    /** Waits for the next activity to be started and returns its intent. */
    static Intent started() throws Exception {
        // An array so the lambda can keep what it found between polls.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so once one is found the short-circuit stops
        // polling for another.
        Backend.await(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The same, checking it is the screen expected. */
    static Intent started(Class<? extends Activity> type) throws Exception {
        Intent intent = started();
        // The intent names its target by class name, so the names are compared.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next activity started, checking it is the one expected. */
    static Activity next(Class<? extends Activity> type) throws Exception {
        return Screens.open(started(type));
    }

    /** Opens the screen the activity last started for a result. */
    static Activity child(Activity from) throws Exception {
        // peek leaves the request queued, so back() can still take it.
        return Screens.open(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Once the child screen has finished, hands its result back to the screen that started it. */
    static void back(Activity from, Activity child) throws Exception {
        Backend.await(child::isFinishing);
        // Takes the same request child() peeked at.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the screen run what receiving the result posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A MyHttp call run to its end: its response, or null when it was refused. */
    static BaseResponse call(Consumer<HttpCallback> request) throws Exception {
        // Arrays because the anonymous callback can only capture effectively final locals.
        final BaseResponse[] out = new BaseResponse[1];
        final boolean[] done = new boolean[1];
        request.accept(new HttpCallback() {
            @Override
            public void onBefore(BaseResponse response, int actionId) {
            }

            @Override
            public void onHttpResponse(BaseResponse response, int actionId) {
                out[0] = response;
                done[0] = true;
            }

            @Override
            public void onError(BaseResponse response, int actionId) {
                // An error only ends the wait; out stays null, which is what marks the call as
                // refused.
                done[0] = true;
            }
        });
        Backend.await(() -> done[0]);
        return out[0];
    }

    /** Registers an account on the server with the SMS code it sent; the server session is kept. */
    static UserInfo register(ShopServer server, String phone, String psw) throws Exception {
        // The code request must succeed first so the server holds an SMS code for the phone.
        call(cb -> MyHttp.getCode(phone, cb));
        return (UserInfo) call(cb -> MyHttp.register(phone, server.lastSmsCode(phone), psw, "", cb)).getData();
    }

    /** An account that exists on the server, nobody logged in. */
    static void account(ShopServer server, String phone, String psw) throws Exception {
        register(server, phone, psw);
        // Ends the server session the registration opened, leaving only the account.
        call(MyHttp::outLogin);
    }

    /** An account logged in on this phone. */
    static UserInfo loggedIn(ShopServer server, String phone, String psw) throws Exception {
        UserInfo user = register(server, phone, psw);
        // Stores the registered user locally as well; the server session from registering stays
        // open.
        UserUtils.saveUserInfo(user);
        return user;
    }

    /** Whether a password login with these succeeds. */
    static boolean logsIn(String phone, String psw) throws Exception {
        return call(cb -> MyHttp.login(phone, psw, true, cb)) != null;
    }
}
