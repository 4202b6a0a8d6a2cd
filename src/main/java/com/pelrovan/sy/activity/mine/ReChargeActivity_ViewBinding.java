/*
 * Assigns ReChargeActivity's annotated view fields from the views found by id, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * requires a view of the stated type, and the quoted field name is used in the error raised when
 * one is missing.
 */
package com.pelrovan.sy.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class ReChargeActivity_ViewBinding implements Unbinder {
  private ReChargeActivity target;

  @UiThread
  public ReChargeActivity_ViewBinding(ReChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReChargeActivity_ViewBinding(ReChargeActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mWxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'mWxCheck'", CheckBox.class);
    target.mAlipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'mAlipayCheck'", CheckBox.class);
    target.mBtRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'mBtRecharge'", Button.class);
    target.mRlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'mRlWxPay'", RelativeLayout.class);
    target.mRlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'mRlAlipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReChargeActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to the bound views.
    target.mTitleView = null;
    target.mRecyclerview = null;
    target.mWxCheck = null;
    target.mAlipayCheck = null;
    target.mBtRecharge = null;
    target.mRlWxPay = null;
    target.mRlAlipay = null;
  }
}
