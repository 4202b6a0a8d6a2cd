/*
 * Lists family members with an avatar, real name and mobile number. A spacer appears above the
 * first row only, a divider is hidden under the last row, and clicks on a delete control are
 * passed to the adapter's child click listener.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.FamilyMembersInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FamilyMembersAdapter extends BaseQuickAdapter<FamilyMembersInfo, BaseViewHolder> {
    public FamilyMembersAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMembersInfo item) {
        ImageView iv_phot = (ImageView) helper.getView(R.id.iv_photo);
        // With no logo path, the default user icon is set directly; otherwise the logo is loaded
        // cropped to a circle.
        if (TextUtils.isEmpty(item.getLogoPath())) {
            iv_phot.setImageResource(R.mipmap.icon_user_defuat);
        } else {
            GlideManager.loadCircleImg("http://images.example" + item.getLogoPath(), iv_phot);
        }
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_phone, item.getPhoneMobile());
        View view = helper.getView(R.id.view);
        View line = helper.getView(R.id.line);
        if (helper.getLayoutPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The last row sits at position size − 1; with three members, only position 2 hides its
        // divider.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Clicks on the delete area go to the adapter's item child click listener, not to the row
        // click listener.
        helper.addOnClickListener(R.id.ll_delete);
    }
}
