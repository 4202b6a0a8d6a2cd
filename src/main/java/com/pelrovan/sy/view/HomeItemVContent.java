/*
 * Renders one goods row of the home list from the detail bean inside a HomeItemInfo, filling
 * image, title, description, spec, kind, price and promotion label. It also wires two clicks: the
 * cart icon builds a GoodsInfo.ListBean from the bean and opens the add-to-cart screen, and a tap
 * on the whole row opens the goods detail screen by detail id. Both clicks start from the Activity
 * passed to the constructor.
 */
package com.pelrovan.sy.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.GoodsRecommentInfo;
import com.pelrovan.sy.modle.HomeItemInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class HomeItemVContent extends MultiItemView<HomeItemInfo> {
    /**
     * Launch context for both click handlers, held for as long as this item view lives.
     */
    private Activity mActivity;


    public HomeItemVContent(Activity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.item_home_goods;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeItemInfo item, int position) {
        // With a null bean nothing is set, so a reused holder keeps whatever the previous row left
        // in it.
        final GoodsRecommentInfo.DetailListBean listBeans = item.getListBeans();
        if (listBeans != null) {
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvDes = holder.getView(R.id.tv_des);
            TextView tvGuiGe = holder.getView(R.id.tv_gui_ge);
            TextView tvType = holder.getView(R.id.tv_type);
            TextView tvPrice = holder.getView(R.id.tv_price);
            // The bean's picture value is appended to a fixed host prefix before loading.
            GlideManager.loadImg("http://app.shop.example" + listBeans.getMainPicture(),
                    ivImg);
            tvTitle.setText("【" + listBeans.getBrandName() + "】" + listBeans.getCommodityName());
            tvDes.setText(listBeans.getUseInstruction());
            // Each optional field sets visibility in both branches because holders are recycled: a
            // row with an empty spec hides the spec view, and the next row with a spec must show
            // it again.
            if (TextUtils.isEmpty(listBeans.getCommodityStandard())) {
                tvGuiGe.setVisibility(View.GONE);
            } else {
                tvGuiGe.setVisibility(View.VISIBLE);
                tvGuiGe.setText(listBeans.getCommodityStandard());
            }
            String firstKindName = listBeans.getFirstKindName();
            if (TextUtils.isEmpty(firstKindName)) {
                tvType.setVisibility(View.GONE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(firstKindName);
            }

            tvPrice.setText("¥ " + DoubleUtils.format(listBeans.getProductPrice()));
            ImageView ivAddCar = holder.getView(R.id.iv_add_car);
            // Listeners are replaced on every bind so they capture this row's final listBeans;
            // otherwise a reused holder would act on an earlier row's goods.
            ivAddCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only picture, brand, name, price and detail id are copied; the other fields
                    // of the new bean keep their defaults.
                    GoodsInfo.ListBean data = new GoodsInfo.ListBean();
                    data.setMainPicture(listBeans.getMainPicture());
                    data.setBrandName(listBeans.getBrandName());
                    data.setCommodityName(listBeans.getCommodityName());
                    data.setProductPrice(listBeans.getProductPrice());
                    data.setDetailId(listBeans.getDetailId());
                    ActivityJumpUtils.jumpToAddShoppingCarActivity(mActivity, data);
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity,
                            listBeans.getDetailId());
                }
            });
            TextView tvActive = holder.getView(R.id.tv_active);
            String commoditySign = listBeans.getCommoditySign();
            if (TextUtils.isEmpty(commoditySign)) {
                tvActive.setVisibility(View.GONE);
            } else {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(commoditySign);
            }
        }
    }
}
