/*
 * Binds each wallet transfer to a row whose type label, sign, amount and colours depend on
 * transferStatus, plus a date and a divider line. Status 1 shows a plain label with a plus sign in
 * the accent colour. Statuses 2 and 3 embed the formatted amount in the label and show it in
 * black, with a minus and a plus sign respectively.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.WalletInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WalletAdapter extends BaseQuickAdapter<WalletInfo.TransfersBean, BaseViewHolder> {

    public WalletAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletInfo.TransfersBean item) {
        TextView tvFlag = helper.getView(R.id.tv_flag);
        TextView tvMoney = helper.getView(R.id.tv_money);
        View line = helper.getView(R.id.line);
        // Any status other than 1, 2 or 3 sets none of the type, sign or amount views, so a
        // recycled row keeps whatever the previous binding left there.
        if (item.getTransferStatus() == 1) {
            helper.setText(R.id.tv_type, "充值");
            tvFlag.setText("+");
            tvMoney.setText(DoubleUtils.format(item.getTransferBalance()));
            tvFlag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6e00));
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6e00));
        } else if (item.getTransferStatus() == 2) {
            helper.setText(R.id.tv_type, "消费" + DoubleUtils.format(item.getTransferBalance()) + "元");
            tvFlag.setText("-");
            tvMoney.setText(DoubleUtils.format(item.getTransferBalance()));
            tvFlag.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        } else if (item.getTransferStatus() == 3) {
            helper.setText(R.id.tv_type, "退款" + DoubleUtils.format(item.getTransferBalance()) + "元");
            tvFlag.setText("+");
            tvMoney.setText(DoubleUtils.format(item.getTransferBalance()));
            tvFlag.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        }
        // Only the first ten characters of the creation time are shown, and a shorter string
        // throws.
        helper.setText(R.id.tv_time, item.getCreateTime().substring(0, 10));
        // The divider is hidden only when the layout position equals the data size, e.g. position
        // 5 with 5 items; every other row shows it.
        if (helper.getLayoutPosition() == getData().size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
