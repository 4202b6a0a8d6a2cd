/*
 * Binds confirm-order rows, where header items start a prescription pack and each row may carry
 * one cart goods entry. The pack count is written on every row, the header block is shown or
 * hidden per item, and the goods part is filled only when the item has data.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.ConfirmGoodsInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.UserUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 确认订单的适配器
 */

public class OrderGoodsAdapter extends BaseQuickAdapter<ConfirmGoodsInfo, BaseViewHolder> {
    public OrderGoodsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ConfirmGoodsInfo item) {
        helper.setText(R.id.tv_pack_num, "x" + item.packCount);
        TextView tvHeader = helper.getView(R.id.tv_name);
        if (item.isHeader()) {
            helper.getView(R.id.ll_header).setVisibility(View.VISIBLE);
            // A name of "1" is the default pack. Any other name is shown after 处方, so "2" becomes
            // 处方2.
            if (item.getName().equals("1")) {
                tvHeader.setText("默认处方包");
            } else {
                tvHeader.setText("处方" + item.getName());
            }
        } else {
            // ll_header is shown again for header items, so a recycled goods row gets it back.
            helper.getView(R.id.ll_header).setVisibility(View.GONE);
        }

        ShoppingCarInfo.DataBean.ValueBean data = item.getData();
        // Without data, the picture, title, price and count on this row are left unchanged.
        if (data != null) {
            GlideManager.loadImg("http://shop-server.example" + data.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, "【" + data.getBrandName() + "】" + data.getCommodityName());
            // Institutional users see suggestPrice and others see productPrice, the same choice
            // the cart rows make.
            if (UserUtils.isInstitutionalUser()) {
                helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(data.getSuggestPrice()));
            } else {
                helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(data.getProductPrice()));
            }
            helper.setText(R.id.tv_num, "x" + data.getNumber());
        }
    }
}
