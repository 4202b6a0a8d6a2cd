/*
 * Binds one order line per row of an order review form: the product's picture, bracketed title,
 * price and quantity, plus three star ratings, a text review and a picture list. The rating
 * listeners, the text watcher and the delete listener all write back into the row's own item
 * object. Once the user is done, the items handed to the adapter therefore hold the review data.
 * Each bind also creates an image picker for the row and appends it to a list that callers read
 * through getImagePickUtilseslist.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.OrderEvaluateInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.ImagePickUtils;
import com.pelrovan.sy.view.MyRatingViw;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<OrderEvaluateInfo.CommodityOrdersBean, BaseViewHolder> {
    /**
     * Only convert adds to this list, one picker per bind, in bind order; nothing here removes
     * entries.
     */
    private List<ImagePickUtils> mImagePickUtilseslist = new ArrayList<>();

    public EvaluateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns the live list itself, so callers also see pickers appended by later binds.
     */
    public List<ImagePickUtils> getImagePickUtilseslist() {
        return mImagePickUtilseslist;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderEvaluateInfo.CommodityOrdersBean item) {
        // The item's picture path is appended to the fixed image host prefix to form the load
        // address.
        GlideManager.loadImg("http://images.example" + item.getPicturePath(), (ImageView) helper.getView(R.id.iv_logo));
        // The brand goes in 【】 brackets before the product name; brand "X" and name "Y" give
        // "【X】Y".
        helper.setText(R.id.tv_title, "【" + item.getBrandName() + "】" + item.getCommodityName());
        helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(item.getProductPrice()));
        helper.setText(R.id.tv_num, "x" + item.getNumber());
        MyRatingViw rating_deliver = (MyRatingViw) helper.getView(R.id.rating_deliver);
        MyRatingViw rating_medicine = (MyRatingViw) helper.getView(R.id.rating_medicine);
        MyRatingViw rating_service = (MyRatingViw) helper.getView(R.id.rating_service);
        // All three rating bars use full steps, so the stored ratings are whole numbers. A
        // recycled row shows the ratings of the item it is bound to now.
        rating_deliver.setStar(item.getDistributionEvaluation());
        rating_medicine.setStar(item.getDrugEvaluation());
        rating_service.setStar(item.getServiceEvaluation());
        rating_deliver.setClickable(true);
        rating_deliver.setStepSize(MyRatingViw.StepSize.Full);
        // Each rating listener closes over this call's item, so a change is stored on the item
        // bound now.
        rating_deliver.setOnRatingChangeListener(new MyRatingViw.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                //distributionEvaluation
                item.setDistributionEvaluation(RatingCount);
            }
        });
        rating_medicine.setClickable(true);
        rating_medicine.setStepSize(MyRatingViw.StepSize.Full);
        rating_medicine.setOnRatingChangeListener(new MyRatingViw.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                //drugEvaluation
                item.setDrugEvaluation(RatingCount);
            }
        });
        rating_service.setClickable(true);
        rating_service.setStepSize(MyRatingViw.StepSize.Full);
        rating_service.setOnRatingChangeListener(new MyRatingViw.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                //serviceEvaluation
                item.setServiceEvaluation(RatingCount);
            }
        });

        // The watcher of the item this view was bound to before is removed first, so a recycled
        // EditText shows this item's text and writes only to this item.
        EditText et_content = (EditText) helper.getView(R.id.et_content);
        if (et_content.getTag() instanceof TextWatcher) {
            et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
        }
        et_content.setText(item.getContent());
        // onTextChanged copies the whole current text into the item on every change, so the item
        // never lags behind the field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_content.addTextChangedListener(watcher);
        // The watcher is kept in the view tag so the next bind of this EditText can find it and
        // remove it.
        et_content.setTag(watcher);

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
        // The picker is given the row's layout position as it is at bind time.
        final ImagePickUtils imagePickUtils = new ImagePickUtils(mContext, recyclerView, helper.getLayoutPosition());
        imagePickUtils.setOndeletListener(new ImagePickUtils.OndeletListener() {
            @Override
            public void onListener(int pos) {
                // The picker's index is used as a position in the item's own image list, so both
                // lists must stay in the same order.
                item.getImgList().remove(pos);
            }
        });
        mImagePickUtilseslist.add(imagePickUtils);
    }
}
