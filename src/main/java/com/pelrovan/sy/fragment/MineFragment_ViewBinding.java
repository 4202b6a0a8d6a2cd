/*
 * Binds MineFragment's annotated view fields to the views with matching ids in an inflated layout,
 * and clears them again. The constructor looks up each id in the source view and assigns it with a
 * type check. unbind nulls every field and may run only once per binding.
 */
package com.pelrovan.sy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.MyScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    // Looked up as MyScrollView so the fragment can attach its scroll listener to it.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    target.mRlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'mRlCoupons'", RelativeLayout.class);
    target.mRlBangbangCoins = Utils.findRequiredViewAsType(source, R.id.rl_bangbang_coins, "field 'mRlBangbangCoins'", RelativeLayout.class);
    target.mRlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'mRlMyWallet'", RelativeLayout.class);
    target.mRlMyCollect = Utils.findRequiredViewAsType(source, R.id.rl_my_collect, "field 'mRlMyCollect'", RelativeLayout.class);
    target.mRlMyHealthyMsg = Utils.findRequiredViewAsType(source, R.id.rl_my_healthy_msg, "field 'mRlMyHealthyMsg'", RelativeLayout.class);
    target.mRlMyFamily = Utils.findRequiredViewAsType(source, R.id.rl_my_family, "field 'mRlMyFamily'", RelativeLayout.class);
    target.mRlMyAddress = Utils.findRequiredViewAsType(source, R.id.rl_my_address, "field 'mRlMyAddress'", RelativeLayout.class);
    target.mRlContactService = Utils.findRequiredViewAsType(source, R.id.rl_contact_service, "field 'mRlContactService'", RelativeLayout.class);
    target.mRlAllOrder = Utils.findRequiredViewAsType(source, R.id.rl_all_order, "field 'mRlAllOrder'", RelativeLayout.class);
    target.mTvWaitingPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_waiting_pay_money, "field 'mTvWaitingPayMoney'", TextView.class);
    target.mTvWaitingSendGoods = Utils.findRequiredViewAsType(source, R.id.tv_waiting_send_goods, "field 'mTvWaitingSendGoods'", TextView.class);
    target.mTvWaitingGetGoods = Utils.findRequiredViewAsType(source, R.id.tv_waiting_get_goods, "field 'mTvWaitingGetGoods'", TextView.class);
    target.mTvWaitingEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_waiting_evaluate, "field 'mTvWaitingEvaluate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    // The four count badges use numbered ids; tv1 to tv4 map to unpaid, unsent, unreceived and
    // uncommented in field order.
    target.orderUnPay = Utils.findRequiredViewAsType(source, R.id.order_num_tv1, "field 'orderUnPay'", TextView.class);
    target.orderUnSend = Utils.findRequiredViewAsType(source, R.id.order_num_tv2, "field 'orderUnSend'", TextView.class);
    target.orderUnReceive = Utils.findRequiredViewAsType(source, R.id.order_num_tv3, "field 'orderUnReceive'", TextView.class);
    target.orderUnComment = Utils.findRequiredViewAsType(source, R.id.order_num_tv4, "field 'orderUnComment'", TextView.class);
    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views, so a second
    // unbind finds null and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so a later callback such as a count response
    // must check the view first, as onHttpResponse does with getView().
    target.mIvPhoto = null;
    target.mScrollView = null;
    target.mRlTitle = null;
    target.mTvLoginRegister = null;
    target.mRlMsg = null;
    target.mRlSetting = null;
    target.mRlCoupons = null;
    target.mRlBangbangCoins = null;
    target.mRlMyWallet = null;
    target.mRlMyCollect = null;
    target.mRlMyHealthyMsg = null;
    target.mRlMyFamily = null;
    target.mRlMyAddress = null;
    target.mRlContactService = null;
    target.mRlAllOrder = null;
    target.mTvWaitingPayMoney = null;
    target.mTvWaitingSendGoods = null;
    target.mTvWaitingGetGoods = null;
    target.mTvWaitingEvaluate = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mLlUserInfo = null;
    target.orderUnPay = null;
    target.orderUnSend = null;
    target.orderUnReceive = null;
    target.orderUnComment = null;
    target.mIvDot = null;
  }
}
