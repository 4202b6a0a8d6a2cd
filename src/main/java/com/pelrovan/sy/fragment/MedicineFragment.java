/*
 * Inflates fragment_get_medicine and adjusts its title view for the status bar. It loads no data
 * and sets no listeners.
 */
package com.pelrovan.sy.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.gyf.barlibrary.ImmersionBar;

public class MedicineFragment extends BaseNoImmersionAndNoLazyFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_get_medicine;
    }

    @Override
    protected void initView() {
        // mTvTitle must already be bound, since it comes from the inflated layout.
        ImmersionBar.setTitleBar(mActivity, mTvTitle);
    }


}
