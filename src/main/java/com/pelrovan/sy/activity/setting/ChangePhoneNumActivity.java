/*
 * First step of changing the phone number: the user asks for an SMS code for a number and then
 * submits that code for verification. Both requests go through MyHttp with this activity as the
 * callback, and onHttpResponse tells them apart by action id. A code response allows submission
 * and starts a 60-second resend countdown, while a verification response opens the second screen.
 * The countdown's remaining seconds are saved to preferences on pause and restored on resume, less
 * the time spent away.
 */
package com.pelrovan.sy.activity.setting;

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
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_next)
    Button mBtNext;

    /**
     * Holds the number from the moment a code was requested. Verification sends this value rather
     * than the field's current text, so editing the field afterwards does not change which number
     * is verified.
     */
    private String mPhoneMobile;
    /**
     * Seconds left on the countdown as of its last tick; onPause writes it to preferences.
     */
    private long currentTimer;
    private boolean isGetCode;
    /**
     * Only one timer exists at a time. It is cancelled when replaced and in onDestroy, so no tick
     * updates the views of a destroyed screen.
     */
    private CountDownTimer mTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_phone_num;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("修改手机号");
    }

    @Override
    protected void setListener() {
        mTvGetCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                toValidate();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    /**
     * The only check is that the field is not empty. The code link stays clickable until a
     * response starts the countdown.
     */
    private void getCode() {
        mPhoneMobile = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneMobile)) {
            Utils.showToast("手机号不能为空");
        } else {
            showLoadDialog();
            MyHttp.getCode(mPhoneMobile, this);
        }
    }

    /**
     * 手机号验证
     */
    private void toValidate() {
        String code = mEtCode.getText().toString().trim();
        // isGetCode is set when the code request is answered, so a countdown restored in onResume
        // (whose number is unknown here) does not count as having a code.
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("验证码不能为空");
        } else {
            showLoadDialog();
            MyHttp.validatePhoneOld(mPhoneMobile, code, this);
        }
    }

    private void startCountDownTimer(long seconds) {
        // The argument is in seconds. 60 gives 60 000 ms with one tick per
        // second. A new countdown replaces the running one.
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(currentTimer + "秒后获取");
                // The code link stays disabled and grey while counting; onFinish re-enables it and
                // restores its accent colour.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(ContextCompat.getColor(ChangePhoneNumActivity.this, R.color.color_888888));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(ChangePhoneNumActivity.this, R.color.color_ff6e00));
            }
        };
        mTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time and the remaining seconds are stored together, so onResume can subtract
        // the time spent away.
        PreferenceUtils.putLong(this, "change_phone_timer", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "change_phone_current", currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: 45 seconds were stored and the screen resumes 20 500 ms later. Integer division
        // gives 20 500 / 1000 = 20, so 25 seconds remain. After 70 seconds away the result is -25,
        // which is clamped to 0. When nothing is stored, both defaults lead to 0.
        currentTimer = PreferenceUtils.getLong(this, "change_phone_current", 0);
        long lastTimerTime = PreferenceUtils.getLong(this, "change_phone_timer", System.currentTimeMillis());
        currentTimer -= (System.currentTimeMillis() - lastTimerTime) / 1000;
        if (currentTimer < 0) {
            currentTimer = 0;
        }
        // A zero countdown finishes at once, so onFinish leaves the code link clickable.
        startCountDownTimer(currentTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // A code response sets the flag that toValidate requires and starts a full 60-second
        // countdown.
        if (actionId == API.getMsgCode.id) {
            isGetCode = true;
            startCountDownTimer(60);
        } else if (actionId == API.updatePhoneOld.id) {
            dismissLoadDialog();
            ActivityJumpUtils.jumpToChangePhontNumTwoActivity(this);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed request leaves both the flag and the countdown as they were.
        dismissLoadDialog();
    }
}
