/*
 * Fills one row with a checkbox that shows the item's title and default flag, plus a type label.
 * Taps on the edit icon and the checkbox go to the adapter's child-click listener.
 */
package com.pelrovan.sy.adapter;

import android.widget.CheckBox;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.DebitInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DebitAdapter extends BaseQuickAdapter<DebitInfo.ListBean, BaseViewHolder> {
    public DebitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebitInfo.ListBean item) {
        CheckBox checkBox = helper.getView(R.id.check);
        checkBox.setChecked(item.isDefaultable());
        checkBox.setText(item.getTitle());
        // Issue type 1 shows the individual label; any other value shows the company label.
        if (item.getIssueType() == 1) {
            helper.setText(R.id.tv_type, "（个人）");
        } else {
            helper.setText(R.id.tv_type, "（企业）");
        }
        helper.addOnClickListener(R.id.iv_edit);
        // setChecked above runs each bind, so the box reflects the item's default flag and not a
        // recycled row's state.
        helper.addOnClickListener(R.id.check);
    }
}
