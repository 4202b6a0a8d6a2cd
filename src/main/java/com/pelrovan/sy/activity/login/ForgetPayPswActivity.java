/*
 * Lets a user reset the payment password. A phone number is sent to request an SMS code, and once
 * that request succeeds a commit sends the code and a new six-character password to the server.
 * Both replies arrive in onHttpResponse, which tells them apart by actionId. A successful code
 * request sets isGetCode and starts a 60-second countdown that keeps the get-code button disabled.
 * onPause writes the remaining seconds and a wall-clock stamp to preferences, and onResume reads
 * them back, so leaving and returning keeps the countdown running.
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

public class ForgetPayPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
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
    @BindView(R.id.et_psw_again)
    EditText mEtPswAgain;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    private CountDownTimer mTimer;
    /**
     * Set when the code request succeeds, so a countdown restored in onResume leaves it false.
     */
    private boolean isGetCode;
    /**
     * Phone captured when the code was requested; commit sends this value, not whatever the phone
     * field holds at commit time.
     */
    private String mPhone;
    /**
     * Remaining countdown seconds, updated on each tick and saved in onPause.
     */
    private long currentTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pay_psw;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("忘记支付密码");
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
        // A blank phone stops here with a toast; otherwise the loading dialog stays up until
        // onHttpResponse or onError dismisses it.
        if (TextUtils.isEmpty(mPhone)) {
            Utils.showToast("手机号不能为空");
        } else {
            showLoadDialog();
            MyHttp.getCode(mPhone, this);
        }
    }

    private void commit() {
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else {
            String code = mEtCode.getText().toString().trim();
            String psw = mEtPsw.getText().toString().trim();
            String pswAgain = mEtPswAgain.getText().toString().trim();
            // Checks run in order and the first failing one shows its toast, so nothing is sent
            // until every check passes.
            if (TextUtils.isEmpty(code)) {
                Utils.showToast("验证码不能为空");
            } else if (TextUtils.isEmpty(psw)) {
                Utils.showToast("密码不能为空");
            } else if (psw.length() != 6) {
                Utils.showToast("密码必须为6位数字密码");
            } else if (TextUtils.isEmpty(pswAgain)) {
                Utils.showToast("请再次输入确认密码");
            } else if (!TextUtils.equals(pswAgain, psw)) {
                Utils.showToast("两次输入的密码不一致！请重新确认密码");
            } else {
                MyHttp.setChangePayPsw(psw, "", mPhone, code, this);
            }
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse responsed, int actionId) {
        dismissLoadDialog();
        // actionId tells which request answered; any other id only closes the dialog.
        if (actionId == API.getMsgCode.id) {
            //发送验证码
            isGetCode = true;
            startCountDownTimer(60);
        } else if (actionId == API.setChangePayPsw.id) {
            Utils.showToast("设置成功");
            finish();
        }
    }

    @Override
    public void onError(BaseResponse responsed, int actionId) {
        // A failed request only closes the dialog, so isGetCode and the countdown stay as they
        // were.
        dismissLoadDialog();
    }

    private void startCountDownTimer(long seconds) {
        // Each call cancels the previous timer, so only one is updating the view.
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 42,700 ms left gives 42, which is also the
                // value onPause saves.
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(currentTimer + "秒后获取");
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(ContextCompat.getColor(ForgetPayPswActivity.this, R.color.color_888888));
            }

            @Override
            public void onFinish() {
                // On finish the button becomes clickable again and returns to its active colour.
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(ForgetPayPswActivity.this, R.color.color_ff6e00));
            }
        };
        mTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The wall-clock stamp and the remaining seconds are saved together; onResume needs both
        // to work out how much of the countdown passed while away.
        PreferenceUtils.putLong(this, "forget_pay_psw_time", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "forget_pay_psw_current", currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTimer = PreferenceUtils.getLong(this, "forget_pay_psw_current", 0);
        // If no stamp is stored the default is now, so elapsed time is zero; with no saved seconds
        // either, the timer starts at 0.
        long lastTimerTime = PreferenceUtils.getLong(this, "forget_pay_psw_time", System.currentTimeMillis());
        //当前时间差
        currentTimer -= (System.currentTimeMillis() - lastTimerTime) / 1000;
        // Example: 40 s saved and 15 s away gives 25; 40 s saved and 90 s away gives -50, which is
        // clamped to 0.
        if (currentTimer < 0) {
            currentTimer = 0;
        }
        // A zero-length CountDownTimer calls onFinish at once, which resets the button to its
        // clickable state; this also runs on the first resume after creation.
        startCountDownTimer(currentTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views of a destroyed activity.
        if (mTimer != null) mTimer.cancel();
    }

}
