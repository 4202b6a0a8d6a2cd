/*
 * Shows recommended products on the home screen with picture, title, usage text, optional spec and
 * category labels, and price. An add-to-cart button passes its clicks to the adapter's child click
 * listener.
 */
package com.pelrovan.sy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.GoodsRecommentInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeFragmentAdapter extends BaseQuickAdapter<GoodsRecommentInfo.DetailListBean, BaseViewHolder> {
    public HomeFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRecommentInfo.DetailListBean data) {
        GlideManager.loadImg("http://images.example"+data.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,"【"+data.getBrandName()+"】"+data.getCommodityName());
        helper.setText(R.id.tv_des,data.getUseInstruction());

        // The spec label is hidden when its text is null or empty and shown with that text
        // otherwise.
        if(TextUtils.isEmpty(data.getCommodityStandard())){
            helper.setVisible(R.id.tv_gui_ge,false);
        }else{
            helper.setVisible(R.id.tv_gui_ge,true);
            helper.setText(R.id.tv_gui_ge,data.getCommodityStandard());
        }
        String firstKindName = data.getFirstKindName();
        // The category label follows the same rule: hidden when empty, shown with its text
        // otherwise, so a recycled row never keeps an old label.
        if(TextUtils.isEmpty(firstKindName)){
            helper.setVisible(R.id.tv_type,false);
        }else{
            helper.setVisible(R.id.tv_type,true);
            helper.setText(R.id.tv_type,firstKindName);
        }
        helper.setText(R.id.tv_price,"¥ "+DoubleUtils.format(data.getProductPrice()));
        // Add-to-cart taps go to the child click listener, leaving row taps free for the item
        // click listener.
        helper.addOnClickListener(R.id.iv_add_car);
    }
}
