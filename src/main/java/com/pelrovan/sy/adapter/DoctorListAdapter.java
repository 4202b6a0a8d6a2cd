/*
 * Fills one doctor row with a photo from a fixed host, the name, focus areas and a star rating. It
 * also exposes the online and call buttons as child clicks.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.DoctorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;

import java.util.List;

public class DoctorListAdapter extends BaseQuickAdapter<DoctorInfo, BaseViewHolder> {
    /**
     * The initial list may be null.
     */
    public DoctorListAdapter(int layoutResId, @Nullable List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        GlideManager.loadImg("http://app.shop.example" + item.logoPath, ivPic);
        helper.setText(R.id.tv_name, item.physicianName);
        helper.setText(R.id.tv_area, item.focusAreas);
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        // Shows estimationScale as the number of stars.
        ratingBar.setStar(item.estimationScale);
        helper.addOnClickListener(R.id.tv_online);
        // Both buttons report through the same child-click listener; callers tell them apart by
        // view id.
        helper.addOnClickListener(R.id.tv_call);
    }
}
