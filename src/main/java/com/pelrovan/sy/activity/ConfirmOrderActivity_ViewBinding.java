/*
 * Connects each of ConfirmOrderActivity's view fields to the view with the matching id under a
 * root view, and later sets them all back to null. The constructor does every lookup at once, so
 * the fields are usable as soon as it returns; unbind reverses this exactly once. The field list
 * in the constructor and the one in unbind must stay in step. A field added to only one of them is
 * either never filled or keeps its view after unbinding.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It also serves as the bound flag, being non-null from
   * construction until the first unbind.
   */
  private ConfirmOrderActivity target;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole activity
   * window. The content view must already be set when this runs, or the required lookups fail.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the view to the given class. A
    // missing view, or one of another type, raises IllegalStateException, and its message names
    // the quoted field, e.g. "field 'mTitleView'".
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mRlSendType = Utils.findRequiredViewAsType(source, R.id.rl_send_type, "field 'mRlSendType'", RelativeLayout.class);
    target.mRlChoicePayType = Utils.findRequiredViewAsType(source, R.id.rl_choice_pay_type, "field 'mRlChoicePayType'", RelativeLayout.class);
    target.mRlChoicePayPeople = Utils.findRequiredViewAsType(source, R.id.rl_choice_pay_people, "field 'mRlChoicePayPeople'", RelativeLayout.class);
    target.mRlChoiceDebit = Utils.findRequiredViewAsType(source, R.id.rl_choice_debit, "field 'mRlChoiceDebit'", RelativeLayout.class);
    target.mRlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    target.mTvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'mTvSendType'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'mTvDeliverTime'", TextView.class);
    target.mRlDeliverTime = Utils.findRequiredViewAsType(source, R.id.rl_deliver_time, "field 'mRlDeliverTime'", RelativeLayout.class);
    target.mTvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The scroll container is typed as NestedScrollView, so the view with id scrollView must be
    // that class or a subclass for the cast to pass.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAllGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_goods_money, "field 'mTvAllGoodsMoney'", TextView.class);
    target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    // The three CheckBox fields receive only the view objects; no checked state or listener is set
    // here.
    target.mCheckInvoice = Utils.findRequiredViewAsType(source, R.id.check_invoice, "field 'mCheckInvoice'", CheckBox.class);
    target.mCheckTime = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'mCheckTime'", CheckBox.class);
    target.mCheckDaiJian = Utils.findRequiredViewAsType(source, R.id.check_dai_jian, "field 'mCheckDaiJian'", CheckBox.class);
    target.mTvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'mTvInvoiceName'", TextView.class);
    target.mTvDaiJian = Utils.findRequiredViewAsType(source, R.id.tv_dai_jian, "field 'mTvDaiJian'", TextView.class);
    target.mRlNotAddress = Utils.findRequiredViewAsType(source, R.id.rl_not_address, "field 'mRlNotAddress'", RelativeLayout.class);
    target.mRlHasAddress = Utils.findRequiredViewAsType(source, R.id.rl_has_address, "field 'mRlHasAddress'", RelativeLayout.class);
    target.mTvIsDrug = Utils.findRequiredViewAsType(source, R.id.tv_is_drug, "field 'mTvIsDrug'", TextView.class);
    target.mTvDeliverMoney = Utils.findRequiredViewAsType(source, R.id.tv_deliver_money, "field 'mTvDeliverMoney'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'mCouponTv'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    // EditText fields are bound the same way, and their text is left untouched.
    target.mEdtBBB = Utils.findRequiredViewAsType(source, R.id.edt_bbb, "field 'mEdtBBB'", EditText.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mRlCook = Utils.findRequiredViewAsType(source, R.id.rl_cook, "field 'mRlCook'", RelativeLayout.class);
    // Lookups run in this order, so when several views are missing, the first one in the list is
    // the one reported.
    target.mEdtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mEdtRemark'", EditText.class);
  }

  /**
   * Copies target to a local and nulls the field before clearing any view, so a second call sees
   * null and fails at once.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws IllegalStateException with this message, so callers must call unbind
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; any use of these fields
    // after unbind meets null.
    target.mTitleView = null;
    target.mFrameLayout = null;
    target.mRlSendType = null;
    target.mRlChoicePayType = null;
    target.mRlChoicePayPeople = null;
    target.mRlChoiceDebit = null;
    target.mRlCoupon = null;
    target.mTvSendType = null;
    target.mTvPayType = null;
    target.mTvDeliverTime = null;
    target.mRlDeliverTime = null;
    target.mTvFamilyName = null;
    target.mTvAddress = null;
    target.mScrollView = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAllGoodsMoney = null;
    target.mTvAllNum = null;
    target.mTvAllMoney = null;
    target.mTvSure = null;
    target.mIv = null;
    target.mCheckInvoice = null;
    target.mCheckTime = null;
    target.mCheckDaiJian = null;
    target.mTvInvoiceName = null;
    target.mTvDaiJian = null;
    target.mRlNotAddress = null;
    target.mRlHasAddress = null;
    target.mTvIsDrug = null;
    target.mTvDeliverMoney = null;
    target.mTvHint = null;
    target.mCouponTv = null;
    target.mRlBottom = null;
    target.mEdtBBB = null;
    target.mTvRate = null;
    target.mRlCook = null;
    // This is the last field cleared; the list here matches the constructor's, field for field.
    target.mEdtRemark = null;
  }
}
