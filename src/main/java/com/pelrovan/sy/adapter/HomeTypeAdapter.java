/*
 * Shows home screen entry tiles with picture and name, and a tap opens a target screen chosen by
 * the item's parameter name. setContext must be called with the hosting activity before any tile
 * is tapped, because every jump uses mActivity.
 */
package com.pelrovan.sy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTypeAdapter extends BaseQuickAdapter<BannerInfo.MiddleBean, BaseViewHolder> {
    public void setContext(Activity activity) {
        mActivity = activity;
    }

    /**
     * This field is set only through setContext.
     */
    Activity mActivity;

    public HomeTypeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BannerInfo.MiddleBean item) {
        GlideManager.loadImg("http://images.example" + item.getPictureUrl(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getAdvertiseName());
        // The click listener is replaced on each bind, so a recycled tile always opens the target
        // of its current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String parameterName = item.getParameterName();
                // "url" opens the parameter value in a web view and "detailId" opens goods
                // details. Any other name opens the goods list with that name and value as its
                // query.
                switch (parameterName) {
                    case "url":
                        ActivityJumpUtils.jumpToWebViewActivity(mActivity, item.getParameterValue());
                        break;
                    case "detailId":
                        // In this case the value must parse as a decimal long, such as "1024".
                        ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(item.getParameterValue()));
                        break;
                    default:
                        ActivityJumpUtils.jumpToGoodsListActivity(mActivity, parameterName, item.getParameterValue());
                        break;
                }
            }
        });
    }
}
