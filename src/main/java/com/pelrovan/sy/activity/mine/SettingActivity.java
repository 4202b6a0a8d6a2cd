/*
 * A settings screen whose rows open other screens, start an update check or log the user out.
 * Clicks reach onClick both from setListener and from the @OnClick binding, and onClick routes by
 * view id. Logout happens in two stages. First, the outLogin response clears local user data,
 * sends broadcasts, clears push state and starts the IM logout with this activity as its
 * TIMCallBack. Then onSuccess resets the stored login preferences, opens the main screen and
 * finishes. An IM logout failure only shows a toast with the code and description.
 */
package com.pelrovan.sy.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.util.versionUtil.CheckUpdateUtils;
import com.pelrovan.sy.view.TitleView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class SettingActivity  extends BaseActivity implements View.OnClickListener,HttpCallback ,TIMCallBack{


    @BindView(R.id.rl_change_phone)
    RelativeLayout mRlChangePhone;
    @BindView(R.id.rl_change_psw)
    RelativeLayout mRlChangePsw;
    @BindView(R.id.rl_recomment)
    RelativeLayout mRlRecomment;
    @BindView(R.id.rl_invite_user)
    RelativeLayout mRlInviteUser;
    @BindView(R.id.rl_problem)
    RelativeLayout mRlProblem;
    @BindView(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.rl_version_msg)
    RelativeLayout mRlVersionMsg;
    @BindView(R.id.rl_out_login)
    RelativeLayout mRlOutLogin;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.rl_pay_psw)
    RelativeLayout mRlPayPsw;
    @BindView(R.id.rl_contact_us)
    RelativeLayout mRlContactUs;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("设置");


    }

    @Override
    protected void setListener() {
      // Five rows are wired here; the @OnClick list routes the others.
      mRlRecomment.setOnClickListener(this);
        mRlChangePhone.setOnClickListener(this);
        mRlChangePsw.setOnClickListener(this);
        mRlOutLogin.setOnClickListener(this);
        mRlPayPsw.setOnClickListener(this);

    }


    /**
     * rl_version_check has no bound field here, so clicks on that row come only through this
     * annotation.
     */
    @OnClick({R.id.rl_contact_us, R.id.rl_change_phone, R.id.rl_change_psw, R.id.rl_recomment, R.id.rl_out_login, R.id.rl_pay_psw,
            R.id.rl_about_us, R.id.rl_problem, R.id.rl_invite_user, R.id.rl_version_msg, R.id.rl_version_check})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_change_phone:
                ActivityJumpUtils.jumpToChangePhoneNumActivity(this);
                break;
            case R.id.rl_change_psw:
                ActivityJumpUtils.jumpToChangePswActivity(this);
                break;
            case R.id.rl_recomment:
                ActivityJumpUtils.jumpToSuggestionActivity(this);
                break;
            case R.id.rl_about_us:
                // Several rows open the same rich-text screen, each passing its own number: 1, 4,
                // 6, 5 and 7 for these rows.
                ActivityJumpUtils.jumpToRichTextActivity(1,this);
                break;
            case R.id.rl_version_check:
                CheckUpdateUtils.checkUpdate(this,true);
                break;
            case R.id.rl_out_login:
                outLogin();
                break;
            case R.id.rl_problem:
                ActivityJumpUtils.jumpToRichTextActivity(4,this);
                break;
            case R.id.rl_contact_us:
                ActivityJumpUtils.jumpToRichTextActivity(6,this);
                break;
            case R.id.rl_invite_user:
                ActivityJumpUtils.jumpToRichTextActivity(5,this);
                break;
            case R.id.rl_version_msg:
                ActivityJumpUtils.jumpToRichTextActivity(7,this);
                break;
            case R.id.rl_pay_psw:
                // Opens the change screen when a payment password already exists, and the
                // set-password screen otherwise.
                if (UserUtils.isSetPayPsw()){
                    ActivityJumpUtils.jumpToChangePayPswActivity(this);
                }else {
                    ActivityJumpUtils.jumpToSetPayPswActivity(this);

                }
                break;

        }

    }

    private void outLogin() {
        showLoadDialog();
        MyHttp.outLogin(this);
    }


    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
        // Runs at the start of any request, so the loading dialog also appears for requests made
        // from this screen.
        showLoadDialog();

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Only the logout response is handled; other action ids just close the dialog.
        if (actionId == API.outLogin.id){
            Utils.showToast(response.getMsg());
            // Local user info is cleared here, before the IM logout has finished.
            UserUtils.clearUserInfo();
            // Three notices go out in turn: return to login, clear the shop car, and the
            // login/register-success notice, which lets listeners refresh state.
            BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN,null);
            BroadNotifyUtils.sendReceiver(NoticeType.LOGOUT_AND_CLEAR_SHOP_CAR,null);
            BroadNotifyUtils.sendReceiver(NoticeType.LOGIN_OR_REGISTER_SUCCESS,null);
            JPushInterface.deleteAlias(this, 11);
            JPushInterface.clearAllNotifications(this);
            // The outcome arrives at this activity's onSuccess or onError(int, String).
            TIMManager.getInstance().logout(this);

        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }

    @Override
    public void onError(int code, String desc) {
        // IM logout failure shows the raw code and description, and the screen stays open.
        showToast("code = " + code + ";str = " + desc);
    }

    @Override
    public void onSuccess() {
        // Resets the stored login flag, IM sign and user id once the IM logout has succeeded.
        PreferenceUtils.putBoolean(this, "HAS_LOGIN",false);
        PreferenceUtils.putString(this,"IM_SIGN","");
        PreferenceUtils.putString(this,"USER_ID","");
        // Finishing after the jump removes the settings screen from the back stack.
        ActivityJumpUtils.jumpToMainActivity(this);
        finish();
    }
}
