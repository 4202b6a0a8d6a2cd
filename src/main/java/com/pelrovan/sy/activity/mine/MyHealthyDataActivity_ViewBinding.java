/*
 * Connects MyHealthyDataActivity's annotated fields to its layout, using the same ids and types as
 * the MyHealthyDataActivityNew binder. The constructor stores each view found in the target and
 * routes rl_name clicks to the target's onClick through a debouncing listener. unbind() clears
 * those fields and the listener, and a second call fails.
 */
package com.pelrovan.sy.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class MyHealthyDataActivity_ViewBinding implements Unbinder {
  private MyHealthyDataActivity target;

  private View view2131296746;

  @UiThread
  public MyHealthyDataActivity_ViewBinding(MyHealthyDataActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHealthyDataActivity_ViewBinding(final MyHealthyDataActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field name
    // in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mRlChoiceSex = Utils.findRequiredViewAsType(source, R.id.rl_choice_sex, "field 'mRlChoiceSex'", RelativeLayout.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    target.mRvIdCard = Utils.findRequiredViewAsType(source, R.id.rv_id_card, "field 'mRvIdCard'", RecyclerView.class);
    target.mRvChuFang = Utils.findRequiredViewAsType(source, R.id.rv_chu_fang, "field 'mRvChuFang'", RecyclerView.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.mEtMedicineCode = Utils.findRequiredViewAsType(source, R.id.et_medicine_code, "field 'mEtMedicineCode'", EditText.class);
    target.mEtDrug = Utils.findRequiredViewAsType(source, R.id.et_drug, "field 'mEtDrug'", EditText.class);
    // The view is kept in a field only so unbind() can detach its click listener later; repeated
    // clicks are ignored until the listener re-enables itself.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthyDataActivity target = this.target;
    // Clearing target on the first call is what makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mRlChoiceSex = null;
    target.mTvBirthday = null;
    target.mRlBirthday = null;
    target.mRvIdCard = null;
    target.mRvChuFang = null;
    target.mEtHeight = null;
    target.mEtWeight = null;
    target.mEtCardNum = null;
    target.mEtMedicineCode = null;
    target.mEtDrug = null;

    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
