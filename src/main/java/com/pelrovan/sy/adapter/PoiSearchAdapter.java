/*
 * Binds each place search result to a list row, putting the place name in one text view and its
 * address in the other; the rows come from the base adapter's data list.
 */
package com.pelrovan.sy.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovan.sy.R;

/**
 * 地点搜索结果：地点名和地址
 */
public class PoiSearchAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public PoiSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_address, item.address);
    }
}
