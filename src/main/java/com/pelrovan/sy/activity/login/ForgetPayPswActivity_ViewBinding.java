/*
 * Connects the activity's annotated view fields to views found by id in a layout tree, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * whole activity layout is covered.
 */
package com.pelrovan.sy.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class ForgetPayPswActivity_ViewBinding implements Unbinder {
  private ForgetPayPswActivity target;

  @UiThread
  public ForgetPayPswActivity_ViewBinding(ForgetPayPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPayPswActivity_ViewBinding(ForgetPayPswActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field description if the id is absent or the
    // view has another type, so layout ids and field types must match.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mEtPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'mEtPswAgain'", EditText.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPayPswActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEtPhone = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mEtPsw = null;
    target.mEtPswAgain = null;
    target.mBtCommit = null;
  }
}
