/*
 * Connects MyHealthyDataActivityNew's annotated fields to its layout. The constructor looks up
 * each field's view by id, stores it in the target, and sends clicks on rl_name to the target's
 * onClick through a debouncing listener. unbind() reverses this by clearing every field and
 * detaching that listener, and it works only once.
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

public class MyHealthyDataActivityNew_ViewBinding implements Unbinder {
  private MyHealthyDataActivityNew target;

  private View view2131296746;

  @UiThread
  public MyHealthyDataActivityNew_ViewBinding(MyHealthyDataActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHealthyDataActivityNew_ViewBinding(final MyHealthyDataActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or its view has another type, and the
    // quoted field name goes into the error message.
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
    // The rl_name view is kept in a field so unbind() can remove its listener; the debouncing
    // listener ignores further clicks until it re-enables itself.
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
    MyHealthyDataActivityNew target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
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
