/*
 * Drives the account screens against a local ShopServer and checks that each bad input is refused
 * with a specific toast while the screen stays open and nobody ends up logged in. Every test
 * starts a fresh server and clears broadcast receivers left by earlier screens, both before and
 * after it runs. Each step types one correction and taps again, so the next check in the screen's
 * order surfaces. Some refusals come from local checks, others from the server's answer. The last
 * test checks that a forget-password countdown survives closing and reopening the screen, and that
 * a destroyed screen's timer stops.
 */
package com.pelrovan.sy.jobs.account;

import android.app.Activity;
import android.os.Looper;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.login.ForgetPayPswActivity;
import com.pelrovan.sy.activity.login.ForgetPswActivity;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.RegisterActivity;
import com.pelrovan.sy.activity.setting.ChangePswActivity;
import com.pelrovan.sy.activity.setting.CommitSuggestionActivity;
import com.pelrovan.sy.activity.setting.SetPayPswActivity;
import com.pelrovan.sy.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import shop.server.ShopServer;

import static com.pelrovan.sy.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The checks the account screens make before and after the server answers (issue 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {

    /**
     * Eleven digits, so it passes the phone format check; the seven-digit "1390000" typed in some
     * steps is there to fail it.
     */
    private static final String PHONE = "13900000002";
    /**
     * Six characters, inside the 6 to 12 range the screens enforce; the five-character "abc12"
     * typed elsewhere falls one short.
     */
    private static final String PSW = "abc123";

    /**
     * Created in setUp and stopped in tearDown, so no account or SMS code carries over between
     * tests.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        // Receivers registered by screens of an earlier test would otherwise still get this test's
        // broadcasts.
        reset();
        // The Steps helpers and the app's HTTP calls in this test talk to this server.
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Stops the server first, then drops the receivers this test's screens registered.
        mServer.stop();
        reset();
    }

    /** Taps the view and checks the toast the screen (or the server) answers with. */
    private static void refused(Activity activity, int id, String toast) throws Exception {
        // Without this reset, an identical toast from an earlier step would satisfy the wait
        // before this tap has been handled.
        ShadowToast.reset();
        click(activity, id);
        // The check polls rather than asserting at once, because toasts carrying the server's
        // message only appear after the HTTP answer comes back.
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A refused action must leave the screen where it is.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginRefusesMissingFieldsAndShowsTheServersMessage() throws Exception {
        // The account exists on the server but nobody is logged in, so the wrong password below
        // reaches the server and gets its refusal.
        account(mServer, PHONE, PSW);
        Activity login = open(LoginActivity.class);
        refused(login, R.id.bt_login, "请输入手机号");
        type(login, R.id.et_phone, "1390000");
        refused(login, R.id.bt_login, "手机格式有误");
        type(login, R.id.et_phone, PHONE);
        refused(login, R.id.bt_login, "请输入密码");
        type(login, R.id.et_psw, "wrong1");
        refused(login, R.id.bt_login, "密码错误");
        // Switches to code login; no code was requested on this screen, so the tap is refused
        // before any request is made.
        click(login, R.id.tv_switch_login);
        refused(login, R.id.bt_login, "未获取验证码");
        // None of the refused attempts may have saved a login.
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void registerRefusesWithoutCodeAgreementOrTheRightCode() throws Exception {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        refused(register, R.id.bt_register, "未获取验证码");
        getCode(register);
        // Picks a code that always differs from the one the server sent: "111111" if the sent code
        // is "000000", otherwise "000000".
        type(register, R.id.et_code, mServer.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        type(register, R.id.et_psw, "abc12");
        refused(register, R.id.bt_register, "密码应为6-12位");
        type(register, R.id.et_psw, PSW);
        // The password now passes, so the unticked agreement box is the next check.
        refused(register, R.id.bt_register, "请阅读并同意用户注册协议");
        register.findViewById(R.id.check_agreement).performClick();
        // Ticking the box leaves only the wrong code, which the server refuses.
        refused(register, R.id.bt_register, "验证码错误");
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void settingScreensRefuseBadInputAndCloseTheirWaitDialog() throws Exception {
        // Registers the account and saves it as logged in, so the setting screens have a user.
        loggedIn(mServer, PHONE, PSW);
        Activity change = open(ChangePswActivity.class);
        type(change, R.id.et_old_psw, PSW);
        type(change, R.id.et_new_psw, "abc12");
        refused(change, R.id.bt_sure, "密码应为6-12位");
        type(change, R.id.et_new_psw, "xyz789");
        type(change, R.id.et_confirm_psw, "xyz788");
        refused(change, R.id.bt_sure, "两次密码不一致");
        // The old password is made wrong by one character and the confirmation now matches, so
        // only the server's old-password check can refuse.
        type(change, R.id.et_old_psw, "abc124");
        type(change, R.id.et_confirm_psw, "xyz789");
        refused(change, R.id.bt_sure, "原密码错误");

        Activity pay = open(SetPayPswActivity.class);
        type(pay, R.id.et_psw, "12345");
        // The pay password needs exactly six digits; five fails.
        refused(pay, R.id.bt_sure, "支付密码应为6位");
        type(pay, R.id.et_psw, "123456");
        type(pay, R.id.et_confirm_psw, "123455");
        refused(pay, R.id.bt_sure, "两次密码不一致");
        // The refused attempts must not have marked a pay password as set.
        assertFalse(UserUtils.isSetPayPsw());

        Activity forget = open(ForgetPswActivity.class);
        type(forget, R.id.et_phone, PHONE);
        getCode(forget);
        // The real code is typed, so only the five-character password can cause the refusal.
        type(forget, R.id.et_code, mServer.lastSmsCode(PHONE));
        type(forget, R.id.et_psw, "abc12");
        refused(forget, R.id.bt_commit, "密码应为6-12位");

        Activity reset = open(ForgetPayPswActivity.class);
        type(reset, R.id.et_phone, "1390000");
        // The phone format is checked before any code is requested.
        refused(reset, R.id.tv_get_code, "手机号格式不正确");
        // The latest dialog must already be closed, so a refusal cannot leave a wait dialog on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity feedback = open(CommitSuggestionActivity.class);
        type(feedback, R.id.et_content, "   ");
        // Content of spaces only counts as empty.
        refused(feedback, R.id.bt_commit, "意见反馈不能为空");
    }

    /** Left and reopened within the minute, each forget screen asks for a new code; a closed one's countdown stops. */
    @Test
    public void aReopenedForgetScreenWantsANewCodeAndAClosedOnesCountdownStops() throws Exception {
        // Runs the same scenario on both forget screens.
        for (Class<? extends Activity> type : Arrays.asList(ForgetPswActivity.class, ForgetPayPswActivity.class)) {
            // Built through a controller so the test can drive its lifecycle by hand.
            ActivityController<? extends Activity> first = Robolectric.buildActivity(type).setup();
            type(first.get(), R.id.et_phone, PHONE);
            getCode(first.get());
            // Takes the first screen through a full leave, ending in destroy, while its countdown
            // is running.
            first.pause().resume().pause().stop().destroy();
            // The countdown text at the moment of destruction, compared after the clock has moved.
            String left = text(first.get(), R.id.tv_get_code);
            Activity again = open(type);
            // The reopened screen shows a countdown it did not start itself, because the first
            // request is less than a minute old.
            Backend.await(() -> text(again, R.id.tv_get_code).endsWith("秒后获取"));
            // Even with that countdown showing, this screen has no code of its own and refuses the
            // commit.
            refused(again, R.id.bt_commit, "未获取验证码");
            // Moves the main looper clock 61 seconds, past any countdown; if the destroyed
            // screen's timer still ran, its text would change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(left, text(first.get(), R.id.tv_get_code));
        }
    }
}
