/*
 * Shows the other products of a bundle with picture, bracketed title and formatted price. The
 * iv_pic view is shown after every product except the last, so it appears only between products.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsTaoCanAdapter extends BaseQuickAdapter<GoodsDetailsInfo.MealListBean.OtherListBean, BaseViewHolder> {

    public GoodsTaoCanAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsInfo.MealListBean.OtherListBean item) {
        GlideManager.loadImg("http://images.example"+item.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,"【"+item.getBrandName()+"】"+item.getCommodityName());
        helper.setText(R.id.tv_price,"¥ "+ DoubleUtils.format(item.getProductPrice()));
        // With four products, positions 0 to 2 show iv_pic and position 3 hides it; both branches
        // are set because rows are recycled.
        if(helper.getLayoutPosition()==getData().size()-1){
            helper.setVisible(R.id.iv_pic,false);
        }else{
            helper.setVisible(R.id.iv_pic,true);
        }
    }
}
