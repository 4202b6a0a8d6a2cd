/*
 * Logs a user in by phone with either a password or an SMS code. onClick validates the phone and
 * then requests a code or sends the login. onHttpResponse routes each reply by action id. A code
 * reply sets isGetCode and starts the 60-second countdown. A login reply hands the UserInfo to
 * onLoginSuccess, which stores the session, logs into chat and finishes the screen. onDestroy
 * unregisters the notice receiver and stops the timer.
 */
package com.pelrovan.sy.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.business.LoginBusiness;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.tencent.imsdk.TIMCallBack;

/**
 * Login by phone and password, or by phone and SMS code (tv_switch_login swaps the two). The steps
 * after a successful login are shared with RegisterActivity through onLoginSuccess.
 */
public class LoginActivity extends BaseActivity implements HttpCallback, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw;

    /**
     * False at start, so the password form shows first. tv_switch_login flips it.
     */
    private boolean isCodeLogin;
    /**
     * Set when a code request succeeds and not reset afterwards. Code login refuses to send until
     * it is true.
     */
    private boolean isGetCode;
    /**
     * Kept from login() so the reply handler can pass it to onLoginSuccess. Only a password-login
     * reply uses it.
     */
    private String mPsw;
    /**
     * Cancelled in onDestroy so the ticks stop writing to the view once the screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("登录");
    }

    @Override
    protected void initData() {
        // a registration started from here logs in too: this screen then closes with it
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        if (receiverType == NoticeType.LOGIN_OR_REGISTER_SUCCESS) {
            finish();
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_switch_login, R.id.tv_forget_psw, R.id.bt_login, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Trimmed so that surrounding spaces do not fail the phone check.
                String phone = mEtPhone.getText().toString().trim();
                if (checkPhone(phone)) {
                    showLoadDialog();
                    MyHttp.getCode(phone, this);
                }
                break;
            case R.id.tv_switch_login:
                // The three views change together. Code mode hides the password row and the
                // forget-password link and shows the code row. The switch text then names the
                // other mode.
                isCodeLogin = !isCodeLogin;
                mLlPsw.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                mLlCode.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
                mTvForgetPsw.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                mTvSwitchLogin.setText(isCodeLogin ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_forget_psw:
                ActivityJumpUtils.jumpToForgetPswActivity(this);
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_register:
                ActivityJumpUtils.jumpToRegisterActivity(this);
                break;
        }
    }

    /**
     * Checks the phone first and then the input of the current mode. The first failure shows its
     * toast and stops. Only when every check passes does it show the dialog and send the request.
     */
    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        if (isCodeLogin) {
            String code = mEtCode.getText().toString().trim();
            // Code login needs a successful code request made in this screen, not just a typed
            // code.
            if (!isGetCode) {
                Utils.showToast("未获取验证码");
            } else if (TextUtils.isEmpty(code)) {
                Utils.showToast("请输入验证码");
            } else {
                showLoadDialog();
                MyHttp.loginWithVerifCode(phone, code, this);
            }
        } else {
            mPsw = mEtPsw.getText().toString().trim();
            if (TextUtils.isEmpty(mPsw)) {
                Utils.showToast("请输入密码");
            } else {
                showLoadDialog();
                MyHttp.login(phone, mPsw, true, this);
            }
        }
    }

    /**
     * Shared with RegisterActivity. For an empty or malformed number it shows a toast naming the
     * problem and returns false. For example, an empty field gives the "enter phone" toast and no
     * request is sent.
     */
    static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(phone)) {
            Utils.showToast("手机格式有误");
            return false;
        }
        return true;
    }

    /**
     * 60 s during which the get-code text shows the seconds left and cannot be tapped.
     */
    static CountDownTimer startCountDownTimer(final TextView tvGetCode) {
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, so 59999 ms left shows 59.
                tvGetCode.setText(millisUntilFinished / 1000 + "秒后获取");
                // Disabled on every tick and enabled again only in onFinish, so no second code
                // request can start during the 60 s.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(ContextCompat.getColor(tvGetCode.getContext(), R.color.color_888888));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setTextColor(ContextCompat.getColor(tvGetCode.getContext(), R.color.color_ff6e00));
            }
        };
        // Started before it is returned. The caller keeps it so it can cancel it in onDestroy.
        timer.start();
        return timer;
    }

    /**
     * Stores what the rest of the app reads of the user (user, password if given, push alias,
     * balance, chat account), logs into chat, tells the screens (10003, 10009) and closes the
     * screen. The chat login decides HAS_LOGIN, which the chat entries check.
     */
    static void onLoginSuccess(final BaseActivity activity, UserInfo userInfo, String psw) {
        // the guest cart is kept under the phone, so it moves to the user's phone for 10009 to push
        ShoppingCarInfo guestCart = UserUtils.getShoppingCarInfo();
        // The cart is read before the user is saved and written back after it, so saving the new
        // user does not lose it.
        UserUtils.saveUserInfo(userInfo);
        UserUtils.setShoppingCarInfo(guestCart);
        // Null for code login, which leaves any stored password unchanged.
        if (psw != null) {
            UserUtils.savePwd(psw);
        }
        // The alias is both saved and set on the push service, so pushes can be addressed to this
        // user.
        PreferenceUtils.putString(activity, "alias", userInfo.getAlias());
        JPushInterface.setAlias(activity, 11, userInfo.getAlias());
        // The balance is kept twice: as formatted text in preferences and as the raw number in
        // MyApplication for code that reads it from memory.
        PreferenceUtils.putString(activity, "TOTAL_BALANCE", DoubleUtils.format(userInfo.getTotalBalance()));
        MyApplication.sTotalBalance = userInfo.getTotalBalance();
        PreferenceUtils.putString(activity, "IM_SIGN", userInfo.getUrlSig());
        PreferenceUtils.putString(activity, "USER_ID", userInfo.getAccountName());

        // The dialog stays up until the chat login answers, whether it succeeds or fails.
        activity.showLoadDialog();
        LoginBusiness.loginIm(userInfo.getAccountName(), userInfo.getUrlSig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed chat login still completes the app login. Only HAS_LOGIN is left unset.
                Utils.eCut("login error : code " + code + " " + desc);
                finishLogin(activity);
            }

            @Override
            public void onSuccess() {
                PreferenceUtils.putBoolean(activity, "HAS_LOGIN", true);
                finishLogin(activity);
            }
        });
    }

    /**
     * Closes the dialog, sends both notices and finishes the given screen. LoginActivity is itself
     * registered, so it also gets the first notice. A login screen that opened the registration
     * screen therefore closes too.
     */
    private static void finishLogin(BaseActivity activity) {
        activity.dismissLoadDialog();
        BroadNotifyUtils.sendReceiver(NoticeType.LOGIN_OR_REGISTER_SUCCESS, null);
        BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST_HAS_LOGIN, null);
        activity.finish();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // A successful code request enables code login and starts the countdown on the get-code
        // text.
        if (actionId == API.getMsgCode.id) {
            isGetCode = true;
            mTimer = startCountDownTimer(mTvGetCode);
        } else if (actionId == API.login.id || actionId == API.loginWithVerifCode.id) {
            UserInfo userInfo = (UserInfo) response.getData();
            if (userInfo != null) {
                // Only a password login passes mPsw. A code login passes null, so no password is
                // saved.
                onLoginSuccess(this, userInfo, actionId == API.login.id ? mPsw : null);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Errors only close the dialog. Fields and flags stay as they are so the user can retry.
        dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops notices from reaching a finished screen.
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
        if (mTimer != null) mTimer.cancel();
    }
}
