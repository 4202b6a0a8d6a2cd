/*
 * Shows the account tab. When a user is logged in, it fills name, phone, avatar and the
 * unread-message dot from UserUtils and requests per-status order counts. When no one is logged
 * in, it shows the login prompt and hides the counts. refreshUserData runs from initView, from
 * onResume and when the fragment is unhidden, while onMessage reacts to login and profile-change
 * broadcasts. The fragment is the callback for both the count request and the mark-read request,
 * so onHttpResponse tells them apart by action id. The broadcast receiver registered in initView
 * is removed in onDestroyView.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.OrderStatusInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.view.MyScrollView;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Acts as its own click listener, broadcast receiver and HTTP callback, so clicks, notices and
 * responses for requests made with `this` all arrive here and are told apart by view id, notice
 * type or action id.
 */
public class MineFragment extends BaseNoImmersionAndNoLazyFragment implements View.OnClickListener, BroadNotifyUtils.MessageReceiver, HttpCallback {
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.rl_coupons)
    RelativeLayout mRlCoupons;
    @BindView(R.id.rl_bangbang_coins)
    RelativeLayout mRlBangbangCoins;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout mRlMyWallet;
    @BindView(R.id.rl_my_collect)
    RelativeLayout mRlMyCollect;
    @BindView(R.id.rl_my_healthy_msg)
    RelativeLayout mRlMyHealthyMsg;
    @BindView(R.id.rl_my_family)
    RelativeLayout mRlMyFamily;
    @BindView(R.id.rl_my_address)
    RelativeLayout mRlMyAddress;
    @BindView(R.id.rl_contact_service)
    RelativeLayout mRlContactService;
    @BindView(R.id.rl_all_order)
    RelativeLayout mRlAllOrder;
    @BindView(R.id.tv_waiting_pay_money)
    TextView mTvWaitingPayMoney;
    @BindView(R.id.tv_waiting_send_goods)
    TextView mTvWaitingSendGoods;
    @BindView(R.id.tv_waiting_get_goods)
    TextView mTvWaitingGetGoods;
    @BindView(R.id.tv_waiting_evaluate)
    TextView mTvWaitingEvaluate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.order_num_tv1)
    TextView orderUnPay;
    @BindView(R.id.order_num_tv2)
    TextView orderUnSend;
    @BindView(R.id.order_num_tv3)
    TextView orderUnReceive;
    @BindView(R.id.order_num_tv4)
    TextView orderUnComment;

    /**
     * Last counts received; it is replaced on each getStatusCount response and read only inside
     * showOrderNum.
     */
    private OrderStatusInfo orderStatusInfo;
    /**
     * Dot on the message row; it is shown whenever the latest user info or count response reports
     * msgRead as true.
     */
    @BindView(R.id.iv_dot)
    ImageView mIvDot;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Pads the title bar for the status bar so the header laid over the scrolling content does
        // not sit under it.
        ImmersionBar.setTitleBar(mActivity, mRlTitle);
        // Registered before the first refresh so broadcasts sent from now on reach onMessage;
        // onDestroyView removes it again.
        BroadNotifyUtils.addReceiver(this);
        refreshUserData();
    }

    /**
     * 展示用户的个人信息以及状态
     */
    private void refreshUserData() {
        if (UserUtils.isLogin()) {//如果是登录状态
            // The count request is asynchronous and its result lands in onHttpResponse, so the
            // four badges keep their previous text and visibility until it returns.
            MyHttp.getStatusCount(this);//刷新订单数量
            //设置用户个人信息
            UserInfo userInfo = UserUtils.getUserInfo();
            mTvLoginRegister.setVisibility(View.GONE);
            mLlUserInfo.setVisibility(View.VISIBLE);
            mTvPhone.setText(userInfo.getPhoneMobile());
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                mTvName.setText("未设置昵称");
            } else {
                mTvName.setText(userInfo.getNickName());
            }
            if (!TextUtils.isEmpty(userInfo.getLogoPath())) {
                // The avatar path from the user record is appended to a fixed host prefix; an
                // empty path falls back to the bundled default icon.
                GlideManager.loadCircleImg("http://app.shop.example" + userInfo.getLogoPath(), mIvPhoto);
            } else {
                mIvPhoto.setImageResource(R.mipmap.icon_user_defuat);
            }

            // The dot follows the stored flag directly: true shows it and false hides it. A
            // MSG_READ response sets the flag to false, so the next refresh hides the dot.
            boolean msgRead = userInfo.isMsgRead();
            if (msgRead){
                mIvDot.setVisibility(View.VISIBLE);
            }else {
                mIvDot.setVisibility(View.GONE);
            }

        } else {
            // Logged out: all four count badges are hidden because no count request is made in
            // this branch.
            orderUnPay.setVisibility(View.GONE);
            orderUnSend.setVisibility(View.GONE);
            orderUnReceive.setVisibility(View.GONE);
            orderUnComment.setVisibility(View.GONE);
            mTvLoginRegister.setVisibility(View.VISIBLE);
            mLlUserInfo.setVisibility(View.GONE);
            mIvPhoto.setImageResource(R.mipmap.icon_user_defuat);

            mIvDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mTvLoginRegister.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        mIvPhoto.setOnClickListener(this);
        mRlCoupons.setOnClickListener(this);
        mRlBangbangCoins.setOnClickListener(this);
        mRlMyWallet.setOnClickListener(this);
        mRlMyCollect.setOnClickListener(this);
        mRlMyFamily.setOnClickListener(this);
        mRlMyHealthyMsg.setOnClickListener(this);
        mRlMyAddress.setOnClickListener(this);
        mRlAllOrder.setOnClickListener(this);
        mTvWaitingEvaluate.setOnClickListener(this);
        mTvWaitingGetGoods.setOnClickListener(this);
        mTvWaitingPayMoney.setOnClickListener(this);
        mTvWaitingSendGoods.setOnClickListener(this);
        mLlUserInfo.setOnClickListener(this);
        mRlContactService.setOnClickListener(this);

        // Fades the title background in over the first 120 pixels of scroll. The scale is y / 120,
        // so y = 0 leaves it fully transparent (colour 0), and y = 60 blends every channel halfway
        // between 0 and the orange colour.
        mScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollViewChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Above 120 the else branch pins scale at 1.0, so a fling that jumps past 120
                // still ends fully opaque instead of stopping at the last partial value.
                if (y <= 120) {//透明度的最大高度是120
                    float scale = (float) y / 120;
                    //只是layout背景透明
                    mRlTitle.setBackgroundColor(
                            ColorUtils.blendARGB(0,
                                    ContextCompat.getColor(getActivity(),
                                            R.color.color_ff6e00), scale));
                } else {
                    //拉倒120高度的时候随然高度大于120,scale却不能一直保存为1,所以又设回1
                    mRlTitle.setBackgroundColor(
                            ColorUtils.blendARGB(0,
                                    ContextCompat.getColor(getActivity(),
                                            R.color.color_ff6e00), 1.0f));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is gated here, the login text included: with no logged-in user only the
        // TO_LOGIN broadcast is sent, and no screen opens from this method.
        if (!UserUtils.isLogin()) {//如果没登陆 跳转到登陆页面
            BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN, null);
        } else {
            switch (v.getId()) {
                // The avatar and the user-info block share one destination.
                case R.id.iv_photo:
                case R.id.ll_user_info://跳转到个人信息设置页
                    ActivityJumpUtils.jumpToUserMsgActivity(getActivity());
                    break;
                case R.id.tv_login_register://跳转到登录注册页
                    ActivityJumpUtils.jumpToLoginActivity(getActivity());
                    break;
                case R.id.rl_msg://跳转到系统通知
                    ActivityJumpUtils.jumpToSystemMsgActivity(getActivity());
                    // Opens the message list and, alongside it, sends the read request with -1L;
                    // its MSG_READ response clears the local flag in onHttpResponse.
                    MyHttp.msgRead(-1L, this);
                    break;
                case R.id.rl_setting://跳转到设置
                    ActivityJumpUtils.jumpToSettingActivity(getActivity());
                    break;
                case R.id.rl_coupons://跳转到优惠券页面
                    ActivityJumpUtils.jumpToCouponsListActivity(getActivity());
                    break;
                case R.id.rl_bangbang_coins://跳转到帮帮币
                    ActivityJumpUtils.jumpToMyBangbangCoinsActivity(getActivity());
                    break;
                case R.id.rl_my_wallet://跳转到钱包页
                    ActivityJumpUtils.jumpToMyWalleActivity(getActivity());
                    break;
                case R.id.rl_my_collect://跳转到我的收藏
                    ActivityJumpUtils.jumpToMyColletActivity(getActivity());
                    break;
                case R.id.rl_my_healthy_msg://跳转到我的健康资料
                    ActivityJumpUtils.jumpToMyHealthyDataActivity(getActivity());
                    break;
                case R.id.rl_my_family://跳转到我的家人
                    ActivityJumpUtils.jumpToMyFamilyMembersActivity(getActivity());
                    break;
                case R.id.rl_my_address://跳转到我的地址
                    ActivityJumpUtils.jumpToMyAddressActivity(getActivity(), 0);
                    break;
                case R.id.rl_all_order://跳转到我的所有订单
                    // The order screen takes a status index: 0 for all orders, then 1 to 4 for
                    // pay, send, receive and evaluate, matching the four status rows below.
                    ActivityJumpUtils.jumpToOrderActivity(getActivity(), 0);
                    break;
                case R.id.tv_waiting_pay_money://跳转到我的待付款订单
                    ActivityJumpUtils.jumpToOrderActivity(getActivity(), 1);
                    break;
                case R.id.tv_waiting_send_goods://跳转到我的待发货订单
                    ActivityJumpUtils.jumpToOrderActivity(getActivity(), 2);
                    break;
                case R.id.tv_waiting_get_goods://跳转到我的待收货订单
                    ActivityJumpUtils.jumpToOrderActivity(getActivity(), 3);
                    break;
                case R.id.tv_waiting_evaluate://跳转到我的待评价订单
                    ActivityJumpUtils.jumpToOrderActivity(getActivity(), 4);
                    break;
                case R.id.rl_contact_service://在线客服
                    // Customer service checks the stored HAS_LOGIN preference, separate from the
                    // UserUtils.isLogin check above. When that preference is false, the user gets
                    // a toast and is sent to the login screen.
                    boolean has_login = PreferenceUtils.getBoolean(mActivity, "HAS_LOGIN");
                    if (has_login) {
                        //获取客服ID后跳转聊天界面
                        showLoadDialog();
                        // Uses its own callback, so this response never reaches the fragment's
                        // onHttpResponse. The loading dialog is dismissed on both success and
                        // error, and on success the returned data is cast to String and used as
                        // the chat identify.
                        MyHttp.randomID(new HttpCallback() {
                            @Override
                            public void onBefore(BaseResponse responsed, int actionId) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response, int actionId) {
                                dismissLoadDialog();
                                if (actionId == API.RANDOM_ID.id) {
                                    String identify = (String) response.getData();
                                    ChatActivity.navToChat(mActivity, identify);
                                }
                            }

                            @Override
                            public void onError(BaseResponse response, int actionId) {
                                dismissLoadDialog();
                            }
                        });
                    } else {
                        Global.showToast("请先登录");
                        ActivityJumpUtils.jumpToLoginActivity(mActivity);
                    }
                    break;
            }
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Login broadcast: an infraUserId of -1 resets the header to the login prompt, and a null
        // UserInfo leaves the view unchanged. Unlike refreshUserData, this path neither requests
        // counts nor touches the badges or the dot.
        if (receiverType == NoticeType.LOGIN_OR_REGISTER_SUCCESS) {//当用户在线 || 当用户登陆成功之后 || 当用户退出登录之后 || 当用户注册成功
            //界面展示用户信息以及状态
            UserInfo userInfo = UserUtils.getUserInfo();
            if (userInfo != null) {
                if (userInfo.getInfraUserId() != -1) {
                    mTvLoginRegister.setVisibility(View.GONE);
                    mLlUserInfo.setVisibility(View.VISIBLE);
                    mTvPhone.setText(userInfo.getPhoneMobile());
                    if (TextUtils.isEmpty(userInfo.getNickName())) {
                        mTvName.setText("未设置昵称");
                    } else {
                        mTvName.setText(userInfo.getNickName());
                    }
                    if (!TextUtils.isEmpty(userInfo.getLogoPath())) {
                        GlideManager.loadCircleImg("http://app.shop.example" + userInfo.getLogoPath(), mIvPhoto);
                    } else {
                        mIvPhoto.setImageResource(R.mipmap.icon_user_defuat);
                    }
                } else {
                    mTvLoginRegister.setVisibility(View.VISIBLE);
                    mLlUserInfo.setVisibility(View.GONE);
                    mIvPhoto.setImageResource(R.mipmap.icon_user_defuat);
                }
            }
        }
        // Profile-edit broadcast: rewrites name, phone and avatar directly, without the
        // empty-nickname and empty-avatar fallbacks used in refreshUserData.
        if (receiverType == NoticeType.REFRESH_USER_MSG) {
            //用户成功跟改了自己的头像或者昵称
            UserInfo userInfo = UserUtils.getUserInfo();
            mTvName.setText(userInfo.getNickName());
            mTvPhone.setText(userInfo.getPhoneMobile());
            GlideManager.loadCircleImg("http://app.shop.example" + userInfo.getLogoPath(), mIvPhoto);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so changes made in screens opened from here show when the user
        // returns.
        refreshUserData();
    }

    /**
     * 重新显示时刷新用户信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserData();
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getStatusCount.id) {
            // Counts asked for before the view was destroyed have no views left to show in.
            if (getView() != null) {
                showOrderNum(response);
            }
        } else if (actionId == API.MSG_READ.id) {
            // Clears only the cached flag; the dot itself is hidden at the next refresh or count
            // response, not here.
            UserUtils.getUserInfo().setMsgRead(false);
        }
    }

    private void showOrderNum(BaseResponse response) {
        // The response data is cast to OrderStatusInfo, whose counts are strings set as badge text
        // unchanged.
        orderStatusInfo = (OrderStatusInfo) response.getData();
        orderUnPay.setText(orderStatusInfo.getPayCount());
        orderUnSend.setText(orderStatusInfo.getHairCount());
        orderUnReceive.setText(orderStatusInfo.getCollectCount());
        orderUnComment.setText(orderStatusInfo.getCompleteCount());

        // A badge is hidden only when its count equals the string "0" exactly; any other value,
        // empty or null included, leaves it shown.
        if (TextUtils.equals("0",orderStatusInfo.getPayCount())){
            orderUnPay.setVisibility(View.GONE);
        }else {
            orderUnPay.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("0",orderStatusInfo.getHairCount())){
            orderUnSend.setVisibility(View.GONE);
        }else {
            orderUnSend.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("0",orderStatusInfo.getCollectCount())){
            orderUnReceive.setVisibility(View.GONE);
        }else {
            orderUnReceive.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("0",orderStatusInfo.getCompleteCount())){
            orderUnComment.setVisibility(View.GONE);
        }else {
            orderUnComment.setVisibility(View.VISIBLE);
        }

        // The count response also carries the message flag, so the dot follows the server value
        // whenever counts arrive, overriding the locally cached flag.
        boolean msgRead = orderStatusInfo.isMsgRead();
        if (msgRead){
            mIvDot.setVisibility(View.VISIBLE);
        }else {
            mIvDot.setVisibility(View.GONE);
        }

    }

    /**
     * Failures are ignored: badges and dot keep their previous state.
     */
    @Override
    public void onError(BaseResponse response, int actionId) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with addReceiver in initView: broadcasts stop reaching the unbound views.
        BroadNotifyUtils.removeReceiver(this);
        super.onDestroyView();
    }
}
