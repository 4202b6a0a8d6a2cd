/*
 * Binds each store search result to a row with its name, address, distance and logo, and registers
 * the enquiry view as a child-click target.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.SearchStoreInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreListAdapter extends BaseQuickAdapter<SearchStoreInfo.ListBean,BaseViewHolder> {

    public StoreListAdapter(int layoutResId, @Nullable List<SearchStoreInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStoreInfo.ListBean item) {
        helper.setText(R.id.tv_shop_name,item.getShopName());
        helper.setText(R.id.tv_shop_address,item.getAddress());
        // The distance is divided by 1000.0 to give kilometres, e.g. 2500 is shown as 2.5 between
        // the prefix and km.
        helper.setText(R.id.tv_shop_distance,"离我"+item.getDistance()/1000.0+"km");
        ImageView imageView = helper.getView(R.id.iv_shop_logo);
        GlideManager.loadImg("http://app.example"+item.getShopLogo(),imageView);
        // Taps on this view reach the adapter's item-child click listener, not a listener set
        // here.
        helper.addOnClickListener(R.id.tv_shop_require);
    }
}
