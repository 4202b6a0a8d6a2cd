/*
 * Binds one search result into a row: picture, title, description, specification, kind, price and
 * sales, plus a score and an activity tag that appear only when present. The isFromIM flag, set
 * through setFrom before binding, hides the add-to-cart icon. The icon is still registered as a
 * child click for the adapter's owner.
 */
package com.pelrovan.sy.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索结果的适配器
 */

public class SearchAdapter extends BaseQuickAdapter<GoodsInfo.ListBean, BaseViewHolder> {
    /**
     * This is changed only by setFrom. It is false by default, so the cart icon stays as the
     * layout defines it.
     */
    private boolean isFromIM = false;

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SearchAdapter(int layoutResId, @Nullable List<GoodsInfo.ListBean> data) {
        super(layoutResId, data);
    }

    public void setFrom(boolean val) {
        this.isFromIM = val;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo.ListBean item) {
        GlideManager.loadImg("http://shop-server.example" + item.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
        // Only the row at layout position 0 shows the top view.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, "【" + item.getBrandName() + "】" + item.getCommodityName());
        helper.setText(R.id.tv_des, item.getUseInstruction());
        helper.setText(R.id.tv_gui_ge, item.getCommodityStandard());
        helper.setText(R.id.tv_type, item.getFirstKindName());
        helper.setText(R.id.tv_money, "¥ " + DoubleUtils.format(item.getProductPrice()));
        helper.setText(R.id.tv_sale_count, "销量：" + item.getGoCount());
        TextView tvScore = helper.getView(R.id.tv_score);
        // A score of exactly 0.0 hides the score label. Any other value is shown as 评分： followed
        // by the value.
        if (item.getScore() == 0.0) {
            tvScore.setVisibility(View.GONE);
        } else {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText("评分：" + item.getScore());
        }
        //点击添加到购物车
        helper.addOnClickListener(R.id.iv_add_car);
        if (isFromIM) {
            helper.setVisible(R.id.iv_add_car, false);
        }
        String commoditySign = item.getCommoditySign();
        // TextUtils.isEmpty is true for both null and an empty string, so either hides the
        // activity tag. setGone with true shows it.
        if (TextUtils.isEmpty(commoditySign)) {
            helper.setGone(R.id.tv_active, false);
        } else {
            helper.setGone(R.id.tv_active, true);
            helper.setText(R.id.tv_active, commoditySign);
        }
    }


}
