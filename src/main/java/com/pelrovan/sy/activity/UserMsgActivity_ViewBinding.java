/*
 * Connects UserMsgActivity's view fields to the views with the matching ids, and clears them again
 * on unbind.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class UserMsgActivity_ViewBinding implements Unbinder {
  private UserMsgActivity target;

  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    // When only the activity is given, its views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type, and the quoted field name is used in the
    // message when it fails.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mRlChangePhoto = Utils.findRequiredViewAsType(source, R.id.rl_change_photo, "field 'mRlChangePhoto'", RelativeLayout.class);
    target.mTvNicName = Utils.findRequiredViewAsType(source, R.id.tv_nicName, "field 'mTvNicName'", TextView.class);
    target.mRlNicName = Utils.findRequiredViewAsType(source, R.id.rl_nicName, "field 'mRlNicName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMsgActivity target = this.target;
    // The target reference is cleared before the fields are, and a second unbind throws rather
    // than silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvPhoto = null;
    target.mRlChangePhoto = null;
    target.mTvNicName = null;
    target.mRlNicName = null;
  }
}
