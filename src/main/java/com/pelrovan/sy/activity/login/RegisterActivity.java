/*
 * Collects the phone, SMS code, password and optional invite code, validates them and sends one
 * register request. The reply handler either starts the code countdown or passes the new UserInfo
 * to LoginActivity.onLoginSuccess, which logs in and finishes this screen. The phone check and the
 * countdown are reused from LoginActivity.
 */
package com.pelrovan.sy.activity.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

/**
 * Registration by phone, SMS code and password (invite code optional); the agreement must be
 * accepted. A new account is logged in as LoginActivity does.
 */
public class RegisterActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.check_agreement)
    CheckBox mCheckAgreement;

    /**
     * Set when a code request succeeds and never cleared. Registration is refused until it is
     * true.
     */
    private boolean isGetCode;
    private String mPsw;
    private CountDownTimer mTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("注册");
    }

    @OnClick({R.id.tv_get_code, R.id.tv_agreement, R.id.bt_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                String phone = mEtPhone.getText().toString().trim();
                if (LoginActivity.checkPhone(phone)) {
                    showLoadDialog();
                    MyHttp.getCode(phone, this);
                }
                break;
            case R.id.tv_agreement:
                ActivityJumpUtils.jumpToRichTextActivity(3, this);
                break;
            case R.id.bt_register:
                register();
                break;
        }
    }

    /**
     * Reads every field first. It then checks, in order, the phone, that a code was requested,
     * that a code was typed, the password length and the agreement. The first failure shows its
     * toast and stops.
     */
    private void register() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        mPsw = mEtPsw.getText().toString().trim();
        if (!LoginActivity.checkPhone(phone)) {
            return;
        }
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("请输入验证码");
        } else if (mPsw.length() < 6 || mPsw.length() > 12) {
            Utils.showToast("密码应为6-12位");
        } else if (!mCheckAgreement.isChecked()) {
            Utils.showToast("请阅读并同意用户注册协议");
        } else {
            showLoadDialog();
            // The invite code is sent even when empty.
            MyHttp.register(phone, code, mPsw, mEtInviteCode.getText().toString().trim(), this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getMsgCode.id) {
            isGetCode = true;
            mTimer = LoginActivity.startCountDownTimer(mTvGetCode);
        } else if (actionId == API.register.id) {
            UserInfo userInfo = (UserInfo) response.getData();
            if (userInfo != null) {
                // Passing mPsw saves the new password the same way a password login does.
                LoginActivity.onLoginSuccess(this, userInfo, mPsw);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen registers no notice receiver, so only the timer needs cancelling.
        if (mTimer != null) mTimer.cancel();
    }
}
