/*
 * Butter Knife binding for AddDebitActivity: the constructor finds each annotated view by id under
 * a root view and stores it in the matching activity field, and unbind clears those fields again.
 * Every lookup is required, so the activity's layout must already be set, or binding fails on the
 * first missing or wrongly typed view.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class AddDebitActivity_ViewBinding implements Unbinder {
  private AddDebitActivity target;

  @UiThread
  public AddDebitActivity_ViewBinding(AddDebitActivity target) {
    // Without an explicit root, the search starts at the activity window's decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDebitActivity_ViewBinding(AddDebitActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception thrown when a view is missing or
    // has the wrong class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'mRlPersonal'", RelativeLayout.class);
    target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
    target.mEtUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'mEtUnitName'", EditText.class);
    target.mEtInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'mEtInvoiceCode'", EditText.class);
    target.mEtUnitAddress = Utils.findRequiredViewAsType(source, R.id.et_unit_address, "field 'mEtUnitAddress'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'mEtBankNum'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDebitActivity target = this.target;
    // A second unbind throws because target was already cleared. Clearing it first also stops this
    // binding from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mTitleView = null;
    target.mRadioGroup = null;
    target.mRlPersonal = null;
    target.mLlCompany = null;
    target.mTvUserName = null;
    target.mEtUnitName = null;
    target.mEtInvoiceCode = null;
    target.mEtUnitAddress = null;
    target.mEtPhone = null;
    target.mEtBankNum = null;
    target.mEtBankName = null;
  }
}
