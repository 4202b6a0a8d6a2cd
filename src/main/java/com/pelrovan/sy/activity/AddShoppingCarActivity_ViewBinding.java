/*
 * Connects the activity's views to its annotated fields by resource id and clears those fields
 * again on unbind. The one-argument constructor looks views up under the window's decor view, and
 * the two-argument one looks them up under any given root view. unbind nulls each field and
 * refuses to run a second time.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;

public class AddShoppingCarActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AddShoppingCarActivity target;

  @UiThread
  public AddShoppingCarActivity_ViewBinding(AddShoppingCarActivity target) {
    // Uses the decor view as the search root, so the content view must already be set, as onCreate
    // ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShoppingCarActivity_ViewBinding(AddShoppingCarActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name identifies which
    // binding failed.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvDismiss = Utils.findRequiredViewAsType(source, R.id.iv_dismiss, "field 'mIvDismiss'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvChufangType = Utils.findRequiredViewAsType(source, R.id.tv_chufang_type, "field 'mTvChufangType'", TextView.class);
    target.mRlChoiceChuFang = Utils.findRequiredViewAsType(source, R.id.rl_choice_chu_fang, "field 'mRlChoiceChuFang'", RelativeLayout.class);
    target.mBtSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'mBtSure'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mTvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'mTvInventory'", TextView.class);
    target.mLlProperty = Utils.findRequiredViewAsType(source, R.id.ll_property, "field 'mLlProperty'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call; otherwise clears the target reference first and
   * then nulls each bound field.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddShoppingCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mIvDismiss = null;
    target.mIvAdd = null;
    target.mTvNum = null;
    target.mIvDelete = null;
    target.mTvChufangType = null;
    target.mRlChoiceChuFang = null;
    target.mBtSure = null;
    target.llContainer = null;
    target.mTvInventory = null;
    target.mLlProperty = null;
  }
}
