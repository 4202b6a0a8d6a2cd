/*
 * Adds a family member by phone in two requests: getCode sends getFamilyMsg for the typed phone,
 * and toCommit sends addFamily with that phone and the entered code. A successful code request
 * starts a 60-second countdown that keeps the send-code text unclickable. onPause stores the time
 * and remaining seconds in preferences, and onResume subtracts the elapsed seconds and restarts
 * the countdown from what is left. A successful add broadcasts REFRESH_FAMILY and closes the
 * screen.
 */
package com.pelrovan.sy.activity.mine;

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
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class AddFamilyMembersActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_line)
    View mTvLine;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    private String mPhone;
    private String mCode;
    private CountDownTimer mTimer;
    private boolean isGetCode;
    /**
     * Seconds left in the countdown, updated on each tick and saved in onPause.
     */
    private long currentTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_family_members;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("添加家庭成员");
    }

    @Override
    protected void setListener() {
        mTvGetCode.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_commit:
                toCommit();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            default:
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Kept in mPhone and reused by toCommit, so editing the field afterwards without tapping
        // again does not change the number submitted.
        mPhone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            Utils.showToast("手机号不能为空");
        } else {
            showLoadDialog();
            MyHttp.getFamilyMsg(mPhone, this);
        }
    }


    /**
     * 提交添加家庭成员
     */
    private void toCommit() {
        // isGetCode becomes true when the code request is answered; a countdown restored in
        // onResume does not count, as the phone it was sent to is unknown here.
        if (!isGetCode) {
            Utils.showToast("未获取验证码");
        } else {
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Utils.showToast("验证码不能为空");
            } else {
                showLoadDialog();
                MyHttp.addFamily(mPhone, code, this);
            }
        }
    }

    /**
     * 启动计数器
     *
     * @param seconds
     */
    private void startCountDownTimer(long seconds) {
        // The argument is in seconds and the timer ticks once per second. For example, 60 gives ticks
        // showing 59, 58 and so on down to 0. A new countdown replaces the running one.
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(currentTimer + "秒后获取");
                // The text stays unclickable through every tick and becomes clickable again only
                // in onFinish.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(ContextCompat.getColor(AddFamilyMembersActivity.this,R.color.color_888888));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("向TA发送验证码");
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(AddFamilyMembersActivity.this,R.color.color_ff6e00));
            }
        };
        mTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        //存储当前  计数器的时差  以及  剩余秒数
        PreferenceUtils.putLong(this, "add_members_timer", System.currentTimeMillis());
        PreferenceUtils.putLong(this,"add_members_current",currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取  储存的值
        currentTimer = PreferenceUtils.getLong(this,"add_members_current",0);
        // Defaults to now, so with nothing stored the elapsed time is 0 and the count is 0.
        long lastTimerTime = PreferenceUtils.getLong(this, "add_members_timer", System.currentTimeMillis());
        long time = System.currentTimeMillis() - lastTimerTime;
        //减去已过去的时间  得到最新的秒数
        currentTimer = currentTimer - time/1000;
        if (currentTimer < 0){
            currentTimer = 0;
        }
        // Runs on every resume; with 0 seconds the timer goes straight to onFinish, resetting the
        // send-code text.
        startCountDownTimer(currentTimer);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.addFamilyMsg.id) {
            mCode = (String) response.getData();
            // Only a successful code request unlocks toCommit and starts the full 60-second
            // countdown.
            isGetCode = true;
            startCountDownTimer(60);
        } else if (actionId == API.addFamily.id) {
            // Shows the server's message, tells REFRESH_FAMILY receivers to reload and closes the
            // screen.
            Utils.showToast(response.getMsg());
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_FAMILY,null);
            KeyboardUtils.hideInputSoft(this,mEtPhone);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Only the dialog is hidden; isGetCode and the countdown are left as they were.
        dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or onFinish touches the views after the screen is gone.
        if (mTimer != null){
            mTimer.cancel();
        }
    }
}
