/*
 * Fills one second-level category tile with a circular picture loaded from a fixed host and the
 * kind name.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.GoodsSecondKindInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClassifySecondsAdapter extends BaseQuickAdapter<GoodsSecondKindInfo.CommodityKindsBeanX, BaseViewHolder> {
    public ClassifySecondsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSecondKindInfo.CommodityKindsBeanX item) {
        // Unlike the avatar load in AllEvaluateAdapter, no fallback image is passed here.
        GlideManager.loadCircleImg("http://app.shop.example" + item.getPicturePath(), (ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, item.getKindName());
    }
}
