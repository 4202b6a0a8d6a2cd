package com.pelrovan.sy.adapter;

import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Grid of comment pictures. A path without a host is loaded from the server. A tap on a picture
 * arrives as a child click, so a screen can open the preview at that position.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Images load through API.getFullImageUrl, so items can be server paths without a host.
     */
    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideManager.loadImg(API.getFullImageUrl(item), (ImageView) helper.getView(R.id.iv_img));
        // Registers the picture as a child view, so its taps go to the child click listener.
        helper.addOnClickListener(R.id.iv_img);
    }
}
