/*
 * Wires six views of CouponsListActivity from a view hierarchy into its fields and clears them
 * again. The one-argument constructor searches the activity window's decor view and passes it to
 * the two-argument one. That constructor stores the target and looks up each id with
 * Utils.findRequiredViewAsType, which fails if a view is absent or of the wrong type. unbind works
 * only once: it drops the stored target and nulls every bound field, so a second call throws.
 */
package com.pelrovan.sy.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class CouponsListActivity_ViewBinding implements Unbinder {
  private CouponsListActivity target;

  @UiThread
  public CouponsListActivity_ViewBinding(CouponsListActivity target) {
    // Searching the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsListActivity_ViewBinding(CouponsListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mFlScan = Utils.findRequiredViewAsType(source, R.id.fl_scan, "field 'mFlScan'", FrameLayout.class);
    target.mFlText = Utils.findRequiredViewAsType(source, R.id.fl_text, "field 'mFlText'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind call hit the null check
    // above.
    this.target = null;

    target.mTitleView = null;
    target.mRadioGroup = null;
    target.mViewpager = null;
    target.mFlBack = null;
    target.mFlScan = null;
    target.mFlText = null;
  }
}
