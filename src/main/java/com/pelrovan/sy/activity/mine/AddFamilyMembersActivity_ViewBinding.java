/*
 * Binds six of the activity's view fields to views found under a root view, and clears them again.
 * The constructor finds each view by resource id and assigns it straight into the activity's
 * field. unbind nulls the same fields and may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.pelrovan.sy.activity.mine;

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

public class AddFamilyMembersActivity_ViewBinding implements Unbinder {
  private AddFamilyMembersActivity target;

  @UiThread
  public AddFamilyMembersActivity_ViewBinding(AddFamilyMembersActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyMembersActivity_ViewBinding(AddFamilyMembersActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type. tv_line is the one kept as a plain View.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mTvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFamilyMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mTitleView = null;
    target.mTvGetCode = null;
    target.mTvLine = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtCommit = null;
  }
}
