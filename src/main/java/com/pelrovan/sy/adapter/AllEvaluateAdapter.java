/*
 * Fills one review row with the avatar, nickname, date, a read-only star rating, score text, body
 * text and an optional grid of attached pictures. Relative image paths are prefixed with a fixed
 * host.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.AllEvaluateInfo;
import com.pelrovan.sy.view.MyRatingViw;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AllEvaluateAdapter extends BaseQuickAdapter<AllEvaluateInfo.ListBean, BaseViewHolder> {
    public AllEvaluateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllEvaluateInfo.ListBean item) {
        // Loads the avatar as a circle, with a bundled default icon as the fallback.
        GlideManager.loadCircleImg("http://app.shop.example" + item.getLogoPath(), (ImageView) helper.getView(R.id.iv_logo), R.mipmap.icon_user_defuat);
        helper.setText(R.id.tv_name, item.getNickName());
        // Keeps the first ten characters of the timestamp; a string shorter than ten throws.
        helper.setText(R.id.tv_time, item.getCreateTime().substring(0, 10));
        MyRatingViw ratingViw = helper.getView(R.id.rating);
        // Disables clicks so the stars only display the score.
        ratingViw.setClickable(false);
        ratingViw.setStar(item.getScore());
        helper.setText(R.id.tv_score, item.getScore() + "分");
        helper.setText(R.id.tv_content, item.getContent());
        LinearLayout llPic = helper.getView(R.id.ll_pic);
        // getCommentImageList must be non-null because size() is called on it. A non-empty list
        // gets a fresh three-column grid and ImageAdapter on each bind.
        if (item.getCommentImageList().size() > 0) {
            llPic.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            ImageAdapter adapter = new ImageAdapter(R.layout.item_evaluate_pic);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(item.getCommentImageList());
        } else {
            llPic.setVisibility(View.GONE);
        }
    }
}
