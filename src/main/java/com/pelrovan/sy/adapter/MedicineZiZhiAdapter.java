/*
 * Shows one image per item; each item is just a path string that is appended to the image host
 * prefix and loaded into iv_img.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MedicineZiZhiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MedicineZiZhiAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideManager.loadImg("http://images.example" + item, (ImageView) helper.getView(R.id.iv_img));

    }
}
