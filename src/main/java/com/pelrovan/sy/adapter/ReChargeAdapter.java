/*
 * Draws one recharge option as a tile showing the face amount and the sale price, highlighted when
 * the item is marked selected. Selection is only read here, so the tile changes its look only when
 * it is bound again.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.ReChargeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 充值的适配器
 */

public class ReChargeAdapter extends BaseQuickAdapter<ReChargeInfo, BaseViewHolder> {
    public ReChargeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReChargeInfo item) {
        TextView tvValue = helper.getView(R.id.tv_value);
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        // For example, amountSize 100 and payAmoun 98 show 100元 and 售98元.
        tvValue.setText(item.getAmountSize() + "元");
        tvDiscount.setText("售" + item.getPayAmoun() + "元");
        // Both branches set the background and both text colours, so a reused tile never keeps the
        // look of the other state.
        if (item.isSelected()) {
            llContainer.setBackgroundResource(R.drawable.shape_orange_bg);
            tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        } else {
            llContainer.setBackgroundResource(R.drawable.shape_gray_bg);
            tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            tvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
    }
}
