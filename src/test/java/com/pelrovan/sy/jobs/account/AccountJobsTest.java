/*
 * Runs the account jobs from the screens a user would use, driving them with the helpers imported
 * statically from Steps. Results are checked both on screen and on the backend's replacement,
 * often by logging in again or calling MyHttp directly. setUp calls reset before starting a fresh
 * server, and tearDown stops the server and calls reset again, so tests share no server state. SMS
 * codes are read back from the server through code.
 */
package com.pelrovan.sy.jobs.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.RichTextActivity;
import com.pelrovan.sy.activity.UserMsgActivity;
import com.pelrovan.sy.activity.login.ForgetPayPswActivity;
import com.pelrovan.sy.activity.login.ForgetPswActivity;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.RegisterActivity;
import com.pelrovan.sy.activity.login.WebViewActivity;
import com.pelrovan.sy.activity.mine.SettingActivity;
import com.pelrovan.sy.activity.setting.ChangePayPswActivity;
import com.pelrovan.sy.activity.setting.ChangePhoneNumActivity;
import com.pelrovan.sy.activity.setting.ChangePhontNumTwoActivity;
import com.pelrovan.sy.activity.setting.ChangePswActivity;
import com.pelrovan.sy.activity.setting.SetPayPswActivity;
import com.pelrovan.sy.activity.setting.SuggestionListActivity;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import shop.server.ShopServer;

import static com.pelrovan.sy.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (issue 11), each run from its screen as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * The phone and password most tests create or log in with. Phone changes use a second number
     * written inline.
     */
    private static final String PHONE = "13900000001";
    private static final String PSW = "abc123";

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        reset();
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
        reset();
    }

    /**
     * Returns the last code the server sent to that phone, so it must be read after the getCode
     * step whose code is to be typed.
     */
    private String code(String phone) {
        return mServer.lastSmsCode(phone);
    }

    @Test
    public void passwordLoginShowsTheUserLogsIntoChatAndPushesTheGuestCart() throws Exception {
        account(mServer, PHONE, PSW);
        // the guest's cart as the cart screen keeps it
        UserUtils.setShoppingCarJson("{\"data\":[{\"name\":\"1\",\"packCount\":1,\"value\":[{\"detailId\":101,\"number\":2}]}]}");

        // Login is reached the way a user reaches it, through the mine tab and its login row. The
        // main screen stays open so its refresh can be checked afterwards.
        Activity main = open(MainActivity.class);
        click(main, R.id.ll_mine);
        click(main, R.id.tv_login_register);
        Activity login = next(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_psw, PSW);
        click(login, R.id.bt_login);
        // Login answers asynchronously, so the test waits until the login screen finishes itself
        // rather than checking right after the click.
        Backend.await(login::isFinishing);

        assertTrue(texts(main).contains(PHONE));
        // A password login must also log into chat, with the phone as the chat user.
        assertEquals(PHONE, TIMManager.getInstance().getLoginUser());
        // The badge must show "1" for the one entry in the guest cart, even though that entry's
        // number is 2.
        Backend.await(() -> "1".equals(text(main, R.id.good_num_tv)));
        // The server's cart must now hold detail 101 with number 2, which shows that the guest
        // cart was pushed after login.
        ShoppingCarInfo server = (ShoppingCarInfo) call(MyHttp::getShoppingCar).getData();
        assertEquals(101, server.getData().get(0).getValue().get(0).getDetailId());
        assertEquals(2, server.getData().get(0).getValue().get(0).getNumber());
    }

    @Test
    public void smsCodeLoginLogsInAndLaterCallsCarryTheToken() throws Exception {
        account(mServer, PHONE, PSW);
        Activity login = open(LoginActivity.class);
        // Switches the login screen to code login before the phone is typed and a code requested.
        click(login, R.id.tv_switch_login);
        type(login, R.id.et_phone, PHONE);
        getCode(login);
        type(login, R.id.et_code, code(PHONE));
        click(login, R.id.bt_login);
        Backend.await(login::isFinishing);
        assertTrue(UserUtils.isLogin());

        // The recorder answers 500 to every request but first keeps the X-Access-Token header the
        // app sent.
        final String[] header = new String[1];
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            header[0] = exchange.getRequestHeaders().getFirst("X-Access-Token");
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        recorder.start();
        Backend.proxyTo(recorder.getAddress().getPort());
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            // The call is expected to fail on the 500. Only the header it carried matters here.
            call(MyHttp::getStatusCount);
        } finally {
            recorder.stop(0);
            // Runs in finally so the proxy points back at mServer even if the call throws, which
            // the last assert and tearDown rely on.
            Backend.proxyTo(mServer.port());
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
        assertFalse(header[0] == null || header[0].isEmpty());
        // The header must equal the token stored under accessToken by the code login.
        assertEquals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "accessToken"), header[0]);
        // With the proxy restored, the same call must get an answer from the backend again.
        assertNotNull(call(MyHttp::getStatusCount));
    }

    @Test
    public void notLoggedInOpensTheLoginScreen() throws Exception {
        // A stale local user with an id and phone has no session on this fresh server. Opening the
        // main screen must lead to the login screen and clear that user.
        UserInfo stale = new UserInfo();
        stale.setInfraUserId(7);
        stale.setPhoneMobile(PHONE);
        UserUtils.saveUserInfo(stale);
        Activity main = open(MainActivity.class);
        started(LoginActivity.class);
        assertFalse(UserUtils.isLogin());

        // Clears the queue of started activities, so each started check below sees only what the
        // clicks after it open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.ll_mine);
        click(main, R.id.rl_setting);
        started(LoginActivity.class);
        click(main, R.id.ll_shopping_car);
        click(main, R.id.tv_commit);
        started(LoginActivity.class);
        // The goods screen is opened directly with a long detailsId. Collecting must also require
        // login.
        Activity goods = Screens.open(new Intent(main, GoodDetailsActivityNew.class).putExtra("detailsId", 101L));
        click(goods, R.id.iv_collect);
        started(LoginActivity.class);
    }

    @Test
    public void registerWithCodeInviteAndAgreementThenTheAccountLogsIn() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        getCode(register);
        type(register, R.id.et_code, code(PHONE));
        type(register, R.id.et_psw, PSW);
        type(register, R.id.et_invite_code, "INV01");
        click(register, R.id.tv_agreement);
        Activity agreement = next(RichTextActivity.class);
        // The agreement page loads its text after opening, so the test waits for it and searches
        // the joined texts.
        Backend.await(() -> texts(agreement).toString().contains("服务条款"));
        register.findViewById(R.id.check_agreement).performClick();
        click(register, R.id.bt_register);
        Backend.await(register::isFinishing);
        // A successful registration must also finish the login screen beneath it and store the new
        // user locally.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, UserUtils.getUserInfo().getPhoneMobile());
        // The new account must log in with the password given at registration.
        assertTrue(logsIn(PHONE, PSW));
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheCodeButtonCountsDown() throws Exception {
        account(mServer, PHONE, PSW);
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_psw);
        Activity forget = next(ForgetPswActivity.class);
        type(forget, R.id.et_phone, PHONE);
        getCode(forget);
        // Right after a code is requested, the code button must stop accepting clicks.
        assertFalse(forget.findViewById(R.id.tv_get_code).isClickable());
        type(forget, R.id.et_code, code(PHONE));
        type(forget, R.id.et_psw, "newpsw1");
        click(forget, R.id.bt_commit);
        Backend.await(forget::isFinishing);
        assertTrue(logsIn(PHONE, "newpsw1"));
        // The new password must work and the old one must be rejected.
        assertFalse(logsIn(PHONE, PSW));

        // This is main-looper time, not wall time. After 30 seconds the label reads 29 remaining.
        // After 31 more, 61 in all, the original label and clickability must be back, so the
        // countdown ends between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29秒后获取", text(forget, R.id.tv_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(forget, R.id.tv_get_code));
        assertTrue(forget.findViewById(R.id.tv_get_code).isClickable());
    }

    @Test
    public void changePhoneInTwoStepsStoresTheNewPhone() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_change_phone);
        Activity one = next(ChangePhoneNumActivity.class);
        type(one, R.id.et_phone, PHONE);
        getCode(one);
        type(one, R.id.et_code, code(PHONE));
        click(one, R.id.bt_next);
        Activity two = next(ChangePhontNumTwoActivity.class);
        type(two, R.id.et_phone, "13900000009");
        getCode(two);
        type(two, R.id.et_code, code("13900000009"));
        click(two, R.id.bt_next);
        // The second step must return to the settings screen and store the new phone locally.
        started(SettingActivity.class);
        assertEquals("13900000009", UserUtils.getMobile());
        // On the server the new phone must log in with the unchanged password.
        assertTrue(logsIn("13900000009", PSW));
    }

    @Test
    public void changeLoginPasswordThenTheNewOneLogsIn() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_change_psw);
        Activity change = next(ChangePswActivity.class);
        type(change, R.id.et_old_psw, PSW);
        type(change, R.id.et_new_psw, "xyz789");
        type(change, R.id.et_confirm_psw, "xyz789");
        click(change, R.id.bt_sure);
        Backend.await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(PHONE, "xyz789"));
        // The old login password must no longer work after the change.
        assertFalse(logsIn(PHONE, PSW));
    }

    @Test
    public void payPasswordIsSetChangedAndReset() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_pay_psw);
        Activity set = next(SetPayPswActivity.class);
        type(set, R.id.et_psw, "123456");
        type(set, R.id.et_confirm_psw, "123456");
        click(set, R.id.bt_sure);
        Backend.await(set::isFinishing);

        // Once a pay password is set, the same row must lead to the change screen instead of the
        // set screen.
        click(setting, R.id.rl_pay_psw);
        Activity change = next(ChangePayPswActivity.class);
        type(change, R.id.et_old_psw, "123456");
        type(change, R.id.et_psw, "654321");
        type(change, R.id.et_confirm_psw, "654321");
        click(change, R.id.bt_sure);
        Backend.await(change::isFinishing);

        // The reset screen is opened directly and uses an SMS code instead of the old pay
        // password.
        Activity reset = open(ForgetPayPswActivity.class);
        type(reset, R.id.et_phone, PHONE);
        getCode(reset);
        type(reset, R.id.et_code, code(PHONE));
        type(reset, R.id.et_psw, "111111");
        type(reset, R.id.et_psw_again, "111111");
        click(reset, R.id.bt_commit);
        Backend.await(reset::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(call(cb -> MyHttp.setChangePayPsw("222222", "111111", "", "", cb)));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_recomment);
        Activity list = next(SuggestionListActivity.class);
        click(list, R.id.rl_right);
        // The commit screen is the one the list started. Going back to the list must make it show
        // the new entry, which the wait checks.
        Activity commit = child(list);
        type(commit, R.id.et_content, "送药太慢了");
        click(commit, R.id.bt_commit);
        back(list, commit);
        Backend.await(() -> texts(list).contains("送药太慢了"));
    }

    @Test
    public void infoPagesShowTheirText() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        // The rows and the texts are paired by index. For example, rl_problem at index 1 must show
        // a page containing "30分钟".
        int[] rows = {R.id.rl_about_us, R.id.rl_problem, R.id.rl_invite_user, R.id.rl_contact_us};
        String[] shown = {"邦邦药房", "30分钟", "邀请好友", "400-800-1234"};
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            Activity page = next(RichTextActivity.class);
            // Copied into a local so the lambda captures this round's text.
            String expected = shown[i];
            Backend.await(() -> texts(page).toString().contains(expected));
        }
        click(setting, R.id.rl_version_msg);
        // The version page must show "V1.0" without waiting for the network.
        assertTrue(texts(next(RichTextActivity.class)).contains("V1.0"));
    }

    @Test
    public void checkForUpdateSaysUpToDateOrDownloadsAndInstalls() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_version_check);
        // With the server's stored version data as it starts, the check must end in the up-to-date
        // toast.
        Backend.await(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Reaches into the server's private store by reflection and adds an entry to
        // newestVersion, after which the same check must offer an update dialog.
        JsonObject data = ReflectionHelpers.getField(ReflectionHelpers.getField(mServer, "mStore"), "data");
        data.getAsJsonObject("newestVersion").addProperty("1", "2");
        click(setting, R.id.rl_version_check);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must download the APK and start an install intent that views it
        // with the package-archive MIME type.
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download must land, non-empty, under the external files directory at apk/app_2.apk.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "apk/app_2.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void logoutClearsTheUserTheBadgeAndChat() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        // Puts an item in the server cart before the main screen opens, so the badge has something
        // to show.
        call(cb -> MyHttp.addShoppingCar("[{\"detailId\":101,\"number\":1,\"packNum\":\"1\"}]", cb));
        Activity main = open(MainActivity.class);
        BroadNotifyUtils.sendReceiver(10018, null); // as every change of the cart does
        Backend.await(() -> main.findViewById(R.id.good_num_tv).getVisibility() == View.VISIBLE);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rl_out_login);
        Backend.await(setting::isFinishing);
        // Logging out must return to the main screen, clear the user, leave the chat user empty
        // and hide the badge.
        started(MainActivity.class);
        assertFalse(UserUtils.isLogin());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        Backend.await(() -> main.findViewById(R.id.good_num_tv).getVisibility() == View.GONE);
    }

    @Test
    public void profileUploadsTheAvatarAndSavesTheNickname() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        // A 20 by 20 PNG in the cache stands in for the photo the picker returns. The system
        // property naming it is cleared in finally so it does not carry into other tests.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("photopicker.photos", photo.getPath());
        try {
            Activity main = open(MainActivity.class);
            click(main, R.id.ll_mine);
            click(main, R.id.ll_user_info);
            Activity profile = next(UserMsgActivity.class);
            click(profile, R.id.rl_change_photo);
            // child(profile) is the screen the photo row started. Going back from it lets the
            // profile receive the picked photo.
            back(profile, child(profile));
            Backend.await(() -> pictured(profile, R.id.iv_photo));
            click(profile, R.id.rl_nicName);
            Activity edit = child(profile);
            type(edit, R.id.et_name, "小药箱");
            click(edit, R.id.rl_right);
            back(profile, edit);
            click(profile, R.id.rl_right);
            Backend.await(profile::isFinishing);
            // The main screen must show the new nickname, and a fresh login must return it along
            // with a non-empty logo path from the upload.
            assertTrue(texts(main).contains("小药箱"));
            Backend.await(() -> pictured(main, R.id.iv_photo));
            UserInfo server = (UserInfo) call(cb -> MyHttp.login(PHONE, PSW, true, cb)).getData();
            assertEquals("小药箱", server.getNickName());
            assertFalse(server.getLogoPath().isEmpty());
        } finally {
            System.clearProperty("photopicker.photos");
        }
    }

    @Test
    public void webPageLoadsAUrlOrShowsHtmlWithATitle() throws Exception {
        // With a url extra the page must load exactly that URL into its WebView.
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://app.shop.example/share/redirectPath.html"));
        assertEquals("http://app.shop.example/share/redirectPath.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // With data and title extras the HTML must go through loadDataWithBaseURL, and the title
        // must appear among the screen's texts.
        Activity book = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("data", "<p>每日三次</p>").putExtra("title", "说明书"));
        assertTrue(texts(book).contains("说明书"));
        assertEquals("<p>每日三次</p>",
                shadowOf((WebView) book.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPhoneChangeScreenLeftDuringItsCountdownStopsItAndReopenedAsksForANewCode() throws Exception {
        loggedIn(mServer, PHONE, PSW);
        // Repeats the same steps for both phone-change screens.
        for (Class<? extends Activity> type : Arrays.asList(ChangePhoneNumActivity.class, ChangePhontNumTwoActivity.class)) {
            ActivityController<? extends Activity> first = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type)).setup();
            type(first.get(), R.id.et_phone, "13900000009");
            getCode(first.get());
            // A pause and resume first, as when the user leaves and returns, and then a full stop
            // and destroy.
            first.pause().resume();
            first.pause().stop().destroy();
            // The label read after destroy must be unchanged five seconds later, so the countdown
            // stopped with the screen.
            String shown = text(first.get(), R.id.tv_get_code);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(shown, text(first.get(), R.id.tv_get_code));
            // A new instance has requested no code, so tapping next with a typed code must show
            // the toast "未获取验证码", even though the destroyed instance had requested one.
            Activity again = open(type);
            type(again, R.id.et_code, "123456");
            click(again, R.id.bt_next);
            assertEquals("未获取验证码", ShadowToast.getTextOfLatestToast());
        }
    }
}
