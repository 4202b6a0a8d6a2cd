/*
 * Second step of changing the phone number: the user asks for an SMS code for the new number and
 * submits it for verification. Both requests share one callback and are told apart by action id,
 * and a code response allows submission and starts a 60-second resend countdown. A verification
 * response saves the new number locally, hides the keyboard and returns to the settings screen.
 * The countdown survives pauses through its own preference keys, which are separate from the first
 * step's, so the two screens never read each other's countdown.
 */
package com.pelrovan.sy.activity.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.mine.SettingActivity;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class ChangePhontNumTwoActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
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
     * The number sent with the code request. The same value is later verified and saved as the
     * user's mobile, whatever the field holds by then.
     */
    private String mPhoneMobile;
    /**
     * Seconds left as of the last tick; onPause persists it under this screen's keys.
     */
    private long currentTimer;
    private boolean isGetCode;
    /**
     * A single timer, cancelled when replaced and in onDestroy so that no tick updates destroyed
     * views.
     */
    private CountDownTimer mTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_phone_num_two;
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
                validatePhone();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    /**
     * Only emptiness is checked. The link stays clickable until a response starts the countdown.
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
    private void validatePhone() {
        String code = mEtCode.getText().toString().trim();
        // isGetCode is set when the code request is answered, not by a countdown restored in
        // onResume, whose number is unknown here.
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("验证码不能为空");
        } else {
            showLoadDialog();
            MyHttp.validatePhoneNew(mPhoneMobile, code, this);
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
            startCountDownTimer(60);
        } else if (actionId == API.updatePhoneNew.id) {
            // Shows the server's own message rather than a fixed text.
            Utils.showToast(response.getMsg());
            // Because the saved value is mPhoneMobile, the stored number is the one the code was
            // requested for.
            UserUtils.saveMobile(mPhoneMobile);
            KeyboardUtils.hideInputSoft(this, mEtCode);
            Intent intent = new Intent(this, SettingActivity.class);
            // If a settings screen is already in the task, CLEAR_TOP closes every activity above
            // it, so earlier phone-change screens sitting above it do not stay on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // This screen is closed explicitly as well, which also covers the case where a new
            // settings screen was started.
            finish();

        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed request leaves the flag and the countdown unchanged, so the user can retry.
        dismissLoadDialog();
    }

    private void startCountDownTimer(long seconds) {
        // The argument is in seconds. 60 gives 60 000 ms with one tick per second, and 59 400 ms
        // left shows as 59. A new countdown replaces the running one.
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(currentTimer + "秒后获取");
                // The code link is disabled and grey while counting, and onFinish turns it back on
                // with its accent colour.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(ContextCompat.getColor(ChangePhontNumTwoActivity.this, R.color.color_888888));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(ChangePhontNumTwoActivity.this, R.color.color_ff6e00));
            }
        };
        mTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time and the remaining seconds are saved together so that onResume can
        // subtract the time spent away.
        PreferenceUtils.putLong(this, "change_phone_timer2", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "change_phone_current2", currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: 30 seconds were stored and the screen resumes 12 900 ms later. 12 900 / 1000 =
        // 12, so 18 seconds remain. An absence longer than 30 seconds is clamped to 0, and with
        // nothing stored the result is also 0.
        currentTimer = PreferenceUtils.getLong(this, "change_phone_current2", 0);
        long lastTimerTime = PreferenceUtils.getLong(this, "change_phone_timer2", System.currentTimeMillis());
        currentTimer -= (System.currentTimeMillis() - lastTimerTime) / 1000;
        if (currentTimer < 0) {
            currentTimer = 0;
        }
        // A zero countdown finishes immediately and leaves the link clickable.
        startCountDownTimer(currentTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
