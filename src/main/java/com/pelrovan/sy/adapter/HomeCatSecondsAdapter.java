/*
 * Shows second-level product categories as a circular picture above the category's name.
 */
package com.pelrovan.sy.adapter;

import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.AllCategoryInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeCatSecondsAdapter extends BaseQuickAdapter<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX, BaseViewHolder> {

    public HomeCatSecondsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX item) {
        // The picture path is appended to the image host prefix and cropped to a circle while
        // loading.
        GlideManager.loadCircleImg("http://images.example"+ item.getPicturePath(), (ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name,item.getKindName());
    }
}
