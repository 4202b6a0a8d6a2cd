/*
 * Fills one favourites row: a top spacer on the first row, a divider on all but the last, and the
 * picture, branded title and formatted price. The delete icon's taps are passed on to the
 * adapter's child-click listener.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.CollectInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollectAdapter extends BaseQuickAdapter<CollectInfo.ListBean, BaseViewHolder> {
    public CollectAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectInfo.ListBean item) {
        View view = helper.getView(R.id.view);
        // The spacer shows only above the row at layout position 0.
        if (helper.getLayoutPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // For three items, positions 0 and 1 keep the divider and position 2 hides it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        GlideManager.loadImg("http://app.shop.example" + item.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, "【" + item.getBrandName() + "】" + item.getCommodityName());
        // The price goes through DoubleUtils.format behind a yuan sign.
        helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(item.getProductPrice()));
        helper.addOnClickListener(R.id.iv_delete);
    }
}
