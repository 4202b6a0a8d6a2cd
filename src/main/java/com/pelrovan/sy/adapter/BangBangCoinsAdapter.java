/*
 * Fills one row of a coin change history with the reason, amount, date, a sign and a divider. The
 * sign comes from the change type.
 */
package com.pelrovan.sy.adapter;

import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.BangBangCoinsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BangBangCoinsAdapter extends BaseQuickAdapter<BangBangCoinsInfo.FictitiousCurrencyChangeListBean, BaseViewHolder> {
    public BangBangCoinsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BangBangCoinsInfo.FictitiousCurrencyChangeListBean item) {
        helper.setText(R.id.tv_title, item.getChangeReason());
        helper.setText(R.id.tv_num, String.valueOf(item.getNumber()));
        helper.setText(R.id.tv_time, item.getCreateDate().substring(0, 10));
        // Type 2 shows "-"; every other type shows "+".
        helper.setText(R.id.tv_symbol, item.getFictitiousCurrencyChangeType() == 2 ? "-" : "+");

        View view = helper.getView(R.id.line);
        // Hides the divider only where the layout position equals getData().size(); with five
        // items that is position 5.
        if (helper.getLayoutPosition() == getData().size()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
