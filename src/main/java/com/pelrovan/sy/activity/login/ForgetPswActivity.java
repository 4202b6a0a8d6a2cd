/*
 * Resets the login password by phone. A valid phone number requests an SMS code, and once that
 * succeeds a commit sends the phone, the code and a new password of 6 to 12 characters. Both
 * replies arrive in onHttpResponse and are told apart by actionId. A successful code request sets
 * isGetCode and starts a 60-second countdown that keeps the get-code button disabled. onPause and
 * onResume save and restore that countdown through preferences under their own keys, separate from
 * the payment-password screen's.
 */
package com.pelrovan.sy.activity.login;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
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
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    private CountDownTimer mTimer;
    /**
     * Becomes true only after a code request succeeds; until then commit rejects every attempt.
     */
    private boolean isGetCode;
    /**
     * Phone from the last code request; commit sends it rather than rereading the field.
     */
    private String mPhone;
    private long currentTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("忘记密码");
    }

    @Override
    protected void setListener() {
        mTvGetCode.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }


    private void getCode() {
        mPhone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            Utils.showToast("手机号不能为空");
        } else if (!Utils.isPhoneNumber(mPhone)) {
            Utils.showToast("手机格式有误");
        } else {
            showLoadDialog();
            MyHttp.getCode(mPhone, this);
        }
    }

    private void commit() {
        String code = mEtCode.getText().toString().trim();
        String psw = mEtPsw.getText().toString().trim();
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(psw)) {
            Utils.showToast("密码不能为空");
        } else if (psw.length() < 6 || psw.length() > 12) {
            Utils.showToast("密码应为6-12位");
        } else {
            showLoadDialog();
            MyHttp.forgetLoginPsw(mPhone, code, psw,this);
        }
    }

    /**
     * The argument is in seconds. Every call cancels the old timer before creating a new one.
     */
    private void startCountDownTimer(long seconds) {
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left, truncated; for example, 8,900 ms gives 8, and onPause saves this
                // value.
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(currentTimer + "秒后获取");
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(ContextCompat.getColor(ForgetPswActivity.this, R.color.color_888888));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(ForgetPswActivity.this, R.color.color_ff6e00));
            }
        };
        mTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saved as a pair so onResume can subtract the seconds spent away from the saved
        // remainder.
        PreferenceUtils.putLong(this, "forget_psw_timer", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "forget_psw_current", currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTimer = PreferenceUtils.getLong(this, "forget_psw_current", 0);
        // A missing stamp defaults to now, giving zero elapsed time on a first visit.
        long lastTimerTime = PreferenceUtils.getLong(this, "forget_psw_timer", System.currentTimeMillis());
        //当前时间差
        currentTimer -= (System.currentTimeMillis() - lastTimerTime) / 1000;
        // Example: 30 s saved and 12 s away leaves 18; 70 s away goes negative and is clamped to
        // 0, which makes the timer finish at once and re-enable the button.
        if (currentTimer < 0) {
            currentTimer = 0;
        }
        startCountDownTimer(currentTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching views after the activity is gone.
        if (mTimer != null) mTimer.cancel();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse responsed, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getMsgCode.id) {
            isGetCode = true;
            startCountDownTimer(60);
        } else if (actionId == API.forgetLoginPsw.id) {
            // On success the server's message is shown and the screen closes.
            Utils.showToast(responsed.getMsg());
            finish();
        }
    }

    @Override
    public void onError(BaseResponse responsed, int actionId) {
        // Errors only hide the dialog; isGetCode and the countdown keep their state.
        dismissLoadDialog();
    }

}
