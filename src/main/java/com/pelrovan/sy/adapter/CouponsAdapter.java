/*
 * Binds a coupon row in one of two modes set at construction. Mode 0 shows a grey status label
 * chosen from the coupon's status. Mode 1 shows an orange "领取" label and reports taps on it as a
 * child click. Any other type value binds nothing.
 */
package com.pelrovan.sy.adapter;

import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.CouponsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponsAdapter extends BaseQuickAdapter<CouponsInfo.CouponListBean, BaseViewHolder> {
    private int type;//0我的优惠券，1优惠券列表
    public CouponsAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsInfo.CouponListBean item) {
        TextView tvState = helper.getView(R.id.tv_state);
        // Both modes fill the amount and the first ten characters of the expiry time; shorter time
        // strings throw.
        if (type == 0) {
            tvState.setBackgroundResource(R.drawable.shape_gray_bg);
            helper.setText(R.id.tv_price, String.valueOf(item.getMoney()));
            helper.setText(R.id.tv_time, "有效期至" + item.getEffectiveTime().substring(0, 10));
            // Statuses other than 0 to 3 leave the previous text of a recycled row.
            switch (item.getStatus()) {
                case 3:
                case 0:
                    helper.setText(R.id.tv_state, "未使用");
                    break;
                case 1:
                    helper.setText(R.id.tv_state, "已使用");
                    break;
                case 2:
                    helper.setText(R.id.tv_state, "已过期");
                    break;
            }
        } else if (type == 1) {
            // Only this mode registers the label as clickable.
            tvState.setBackgroundResource(R.drawable.shape_orange_empty_raduis2bg);
            tvState.setText("领取");
            helper.setText(R.id.tv_price, String.valueOf(item.getMoney()));
            helper.setText(R.id.tv_time, "有效期至" + item.getEffectiveTime().substring(0, 10));
            helper.addOnClickListener(R.id.tv_state);
        }
    }
}
