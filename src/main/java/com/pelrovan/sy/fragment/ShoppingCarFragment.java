/*
 * Shows the shopping cart as groups of items in a RecyclerView, with selection at item, group and
 * check-all level, a running total, and a footer of recommended goods. When logged in, the cart
 * comes from the server through MyHttp, and each result reaches onHttpResponse, which picks its
 * branch by action id. For a guest, the cart is read from and written to local storage through
 * UserUtils. mShoppingCarInfo is the shared state: every selection and quantity handler changes it
 * in place, then resetTotal recomputes the total and the adapter is refreshed. Other screens reach
 * this fragment through broadcasts handled in onMessage, which can reload the cart, upload it
 * after login or recount the badge.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ShoppingCarChildAdapter;
import com.pelrovan.sy.adapter.ShoppingCarParentAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.dialog.DoubleChoiceDialog;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.http.StringCallback;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.RecommendInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, broadcast receiver and HTTP callback, so taps, notices and
 * network results all arrive at methods of this class.
 */
public class ShoppingCarFragment extends BaseNoImmersionAndNoLazyFragment implements View.OnClickListener, BroadNotifyUtils.MessageReceiver, HttpCallback {


    @BindView(R.id.check_all)
    CheckBox mCheckAll;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private ShoppingCarParentAdapter mAdapter;
    /**
     * Cart currently shown: from the server when logged in, from local storage otherwise, and null
     * for a guest with no stored cart. The selection flags on its groups and items drive
     * resetTotal and gotoConfirmOrder.
     */
    private ShoppingCarInfo mShoppingCarInfo;
    /**
     * True only while a group or item handler sets the check-all box, so that the check-all
     * listener does not push its state down to every group and item.
     */
    private boolean singleClick = false;
    /**
     * Last computed total; each resetTotal call rebuilds it from zero.
     */
    private double allMoney;
    private LayoutInflater mInflater;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initData() {
        // Registers for the cart broadcasts handled in onMessage. Only the hot recommendations are
        // requested here; the cart itself loads through getData.
        BroadNotifyUtils.addReceiver(this);
        MyHttp.getHotRecommend(this);
    }

    private void getShoppingCarData() {
        // The loading dialog is closed in onHttpResponse on success or in onError on failure.
        showLoadDialog();
        MyHttp.getShoppingCar(this);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(mActivity);
        ImmersionBar.setTitleBar(mActivity, mTvTitle);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ShoppingCarParentAdapter(R.layout.item_shopping_car_parent);
        mRecyclerview.setAdapter(mAdapter);
    }


    /**
     * Loads the cart in the way the current state allows: a fragment that is not resumed schedules
     * a retry, a logged-in user fetches from the server (the result lands in onHttpResponse), and
     * a guest reads the stored cart with no network call. It is synchronized on the fragment
     * instance.
     */
    public synchronized void getData() {
        if (!isResumed()) {
            // The message is sent with no delay, so the handler calls getData again on a later
            // loop pass, and this repeats until isResumed returns true.
            handler.sendEmptyMessage(0);
        } else if (UserUtils.isLogin()) {
            getShoppingCarData();
        } else {
            mShoppingCarInfo = UserUtils.getShoppingCarInfo();
            if (mShoppingCarInfo == null) {
                // A guest with no stored cart sees a zero total and an empty list.
                mTvAllMoney.setText("¥ " + DoubleUtils.format(0.0));
                mAdapter.setNewData(null);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // setView also selects every item through check-all and recomputes the total
                // afterwards.
                resetTotal();
                setView();
            }
        }
    }


    @Override
    protected void setListener() {
        mTvCommit.setOnClickListener(this);
        mAdapter.setDeletListener(new ShoppingCarParentAdapter.DeletListener() {
            @Override
            public void onDelete(int childPosition, int fatherPosition) {
                // Nothing is removed until the user confirms in the dialog.
                showTipsDialog(childPosition, fatherPosition);
            }
        });
        mAdapter.setOnGoodClickListener(new ShoppingCarChildAdapter.GoodClickListener() {
            @Override
            public void onGoodClickListener(long detailId) {
                ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, detailId);
            }
        });
        // When the user or setView toggles the box, every group and item takes the new state; for
        // example, checking it with two groups of 3 and 2 items sets 2 group flags and 5 item
        // flags. When a group or item handler toggles it (singleClick true), the loop is skipped
        // and only the flag is cleared.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes before the cart has loaded are ignored.
                if (mShoppingCarInfo != null) {
                    if (singleClick) {
                        singleClick = false;
                    } else {
                        for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
                            if (isChecked) {
                                mShoppingCarInfo.getData().get(i).setSelected(true);
                            } else {
                                mShoppingCarInfo.getData().get(i).setSelected(false);
                            }
                            for (int j = 0; j < mShoppingCarInfo.getData().get(i).getValue().size(); j++) {
                                if (isChecked) {
                                    mShoppingCarInfo.getData().get(i).getValue().get(j).setSelected(true);
                                } else {
                                    mShoppingCarInfo.getData().get(i).getValue().get(j).setSelected(false);
                                }
                            }
                        }
                    }
                    // The total is recomputed from the flags just written, and the list is redrawn
                    // after that.
                    if (isChecked) {
                        resetTotal();
                    } else {
                        resetTotal();
                    }
                    upDateRecyclerView();
                }
            }
        });
        // These callbacks come from checkboxes and quantity controls inside the adapter's rows,
        // and each one edits mShoppingCarInfo directly.
        mAdapter.setParentCallBackListener(new ShoppingCarParentAdapter.ParentCallBackListener() {
            @Override
            public void OnCheckListener(boolean isChecked, int position) {
                // Set before touching mCheckAll so the check-all listener, fired by the setChecked
                // call below, skips its loop that would overwrite every group and item with one
                // value; cleared after it, since the listener does not fire when the state stays.
                singleClick = true;
                // Tapping a group box applies its state to the group and to all of its items.
                mShoppingCarInfo.getData().get(position).setSelected(isChecked);
                for (int i = 0; i < mShoppingCarInfo.getData().get(position).getValue().size(); i++) {
                    mShoppingCarInfo.getData().get(position).getValue().get(i).setSelected(isChecked);
                }
                // Check-all is checked only when every group is selected. For example, with 3
                // groups of which 2 are selected, allFatherSelect returns 2, not 3, so the box is
                // unchecked, and singleClick keeps that from clearing the 2.
                if (allFatherSelect() == mShoppingCarInfo.getData().size()) {
                    mCheckAll.setChecked(true);
                } else {
                    mCheckAll.setChecked(false);
                }
                singleClick = false;
                if (isChecked) {
                    resetTotal();
                } else {
                    resetTotal();
                }
                upDateRecyclerView();
            }

            @Override
            public void OnItemClickListener(boolean isCheck, int fatherPosition, int childPosition) {
                singleClick = true;
                // Tapping an item box sets the item first; its group then follows its items, and
                // check-all follows the groups.
                mShoppingCarInfo.getData().get(fatherPosition).getValue().get(childPosition).setSelected(isCheck);
                // The group counts as selected only when all of its items are. For example, a
                // group of 4 items with 3 selected gives 3, not 4, so the group is unselected and
                // check-all is unchecked too.
                if (allChildSelect(fatherPosition) == mShoppingCarInfo.getData().get(fatherPosition).getValue().size()) {
                    mShoppingCarInfo.getData().get(fatherPosition).setSelected(true);
                } else {
                    mShoppingCarInfo.getData().get(fatherPosition).setSelected(false);
                }
                if (allFatherSelect() == mShoppingCarInfo.getData().size()) {
                    mCheckAll.setChecked(true);
                } else {
                    mCheckAll.setChecked(false);
                }
                singleClick = false;
                resetTotal();
                upDateRecyclerView();
            }

            @Override
            public void OnAddListener(int addNum) {
                // The whole cart is synced, not only the changed item, and the total is then
                // recomputed from the quantities already on the model.
                addOrReduceGoods();
                resetTotal();
                upDateRecyclerView();
            }

            @Override
            public void OnReduceListenr(int reduceNum) {
                addOrReduceGoods();
                resetTotal();
                upDateRecyclerView();
            }

            @Override
            public void onPackAddListener(int position, int addNum) {
                // A pack-count change syncs packNum and packCount for every group, then recomputes
                // the total, because a selected group's packCount multiplies its sum.
                addOrReducePackage();
                resetTotal();
            }

            @Override
            public void onPackReduceListener(int reduceNum) {
                addOrReducePackage();
                resetTotal();
            }
        });
    }


    /**
     * Sums number times price over the selected items of each group: institutional users pay the
     * suggested price, others the product price. A selected group's sum is then multiplied by its
     * packCount. For example, selected items 2 × 10.0 and 1 × 5.0 in a selected group with
     * packCount 3 give (20 + 5) × 3 = 75.0. It requires mShoppingCarInfo and its group list to be
     * non-null.
     */
    private void resetTotal() {

        allMoney = 0;
        for (ShoppingCarInfo.DataBean dataBean : mShoppingCarInfo.getData()) {
            double packMoney = 0;
            for (ShoppingCarInfo.DataBean.ValueBean valueBean : dataBean.getValue()) {
                if (valueBean.isSelected()) {
                    if (UserUtils.isInstitutionalUser()) {
                        packMoney += (valueBean.getNumber() * valueBean.getSuggestPrice());
                    } else {
                        packMoney += (valueBean.getNumber() * valueBean.getProductPrice());
                    }
                }
            }
            if (dataBean.isSelected()) {
                packMoney *= dataBean.packCount;
            }
            allMoney += packMoney;
        }
        mTvAllMoney.setText("¥ " + DoubleUtils.format(allMoney));
    }

    /**
     * The left button confirms the deletion and the right button only closes the dialog. Both
     * positions are captured when the row's delete control is tapped.
     */
    public void showTipsDialog(final int childPosition, final int fatherPosition) {
        final DoubleChoiceDialog dialog = new DoubleChoiceDialog(mActivity);
        dialog.setTitle("确认删除商品？");
        dialog.setOnDoubleClickListener(new DoubleChoiceDialog.OnDoubleClickListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                // The item is looked up at confirm time, so the positions must still match the
                // current list.
                ShoppingCarInfo.DataBean.ValueBean valueBean = mShoppingCarInfo.getData().get(fatherPosition).getValue().get(childPosition);
                deleteGoods(valueBean.getShoppingCarId(), childPosition, fatherPosition);
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * When logged in, the server delete request is sent and the local list changes only when
     * handleSuccessData runs. For a guest, the stored cart is saved and the item is then removed
     * locally at once.
     */
    private void deleteGoods(long goodsId, final int childPosition, final int fatherPosition) {
        Utils.d("fatherPosition:" + fatherPosition + ",childPosition:" + childPosition);
        if (UserUtils.isLogin()) {
            OkGo.<String>post(API.deletShoppingCarGoods.allName)
                    .params("shoppingCarId", goodsId)
                    .execute(new StringCallback(API.deletShoppingCarGoods.id) {
                        @Override
                        public void handleSuccessData(String jsonStr, JSONObject data, BaseResponse responsed, int action) throws JSONException {
                            deleteSuccess(childPosition, fatherPosition);
                        }
                    });
        } else {
            UserUtils.setShoppingCarInfo(mShoppingCarInfo);
            deleteSuccess(childPosition, fatherPosition);
            Utils.d("shoppingJson:" + UserUtils.getShoppingCarJson());
        }
    }

    /**
     * Removes the item, and also its group once that group is empty, so any group after it moves
     * down by one position. The result is then saved, the total recomputed and the list redrawn.
     */
    private void deleteSuccess(int childPosition, int fatherPosition) {
        List<ShoppingCarInfo.DataBean.ValueBean> list = mShoppingCarInfo.getData().get(fatherPosition).getValue();
        list.remove(childPosition);
        if (list.size() == 0) {
            mShoppingCarInfo.getData().remove(fatherPosition);
        }
        UserUtils.setShoppingCarInfo(mShoppingCarInfo);
        resetTotal();
        mAdapter.notifyDataSetChanged();
        // This fragment handles GET_SHOP_CAR_NUM itself in onMessage, so the badge count is
        // recomputed for a logged-in user and for a guest alike.
        BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
    }

    /**
     * Counts the selected groups; callers compare this count with the number of groups to decide
     * check-all. An empty list gives 0, which equals its size.
     */
    private int allFatherSelect() {
        int sum = 0;
        for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
            if (mShoppingCarInfo.getData().get(i).isSelected()) {
                sum += 1;
            }
        }
        return sum;
    }

    /**
     * Counts the selected items in one group; callers compare this count with the group's item
     * count to decide the group flag.
     */
    private int allChildSelect(int position) {
        int sum = 0;
        for (int i = 0; i < mShoppingCarInfo.getData().get(position).getValue().size(); i++) {
            if (mShoppingCarInfo.getData().get(position).getValue().get(i).isSelected()) {
                sum += 1;
            }
        }
        return sum;
    }

    /*
    *动态刷新数据
    */
    private void upDateRecyclerView() {
        // The refresh is posted to run later on the UI thread, not inside the adapter callback
        // that triggered it.
        mRecyclerview.post(new Runnable() {
            @Override
            public void run() {
                Utils.d("allMoney:" + allMoney);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a logged-in user can submit; a guest triggers a TO_LOGIN broadcast instead.
        switch (v.getId()) {
            case R.id.tv_commit:
                if (UserUtils.isLogin()) {
                    gotoConfirmOrder();
                } else {
                    BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN, null);
                }
                break;
        }
    }

    /**
     * Requires a non-empty cart with at least one selected item across all groups. The whole cart,
     * selection flags included, is passed to the confirm-order screen.
     */
    private void gotoConfirmOrder() {
        if (mShoppingCarInfo != null && mShoppingCarInfo.getData() != null && mShoppingCarInfo.getData().size() != 0) {
            int size = 0;
            for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
                for (int j = 0; j < mShoppingCarInfo.getData().get(i).getValue().size(); j++) {
                    if (mShoppingCarInfo.getData().get(i).getValue().get(j).isSelected()) {
                        size += 1;
                    }
                }
            }
            if (size == 0) {
                Utils.showToast("您未选择商品");
            } else {
                ActivityJumpUtils.jumpToConfirmOrderActivity(getActivity(), mShoppingCarInfo);
            }
        } else {
            Utils.showToast("购物车为空");
        }
    }

    @Override
    public void onHttpResponse(BaseResponse model, int actionId) {

        // The branch is chosen by action id. A cart fetch is stored locally and shown; an accepted
        // sync saves the local copy and asks for the count; a count result updates the badge;
        // recommendations fill the footer.
        if (actionId == API.getShoppingCar.id) {
            dismissLoadDialog();
            // The cast relies on the getShoppingCar response carrying a ShoppingCarInfo.
            mShoppingCarInfo = (ShoppingCarInfo) model.getData();
            UserUtils.setShoppingCarInfo(mShoppingCarInfo);
            setView();
        } else if (actionId == API.addShopingCar.id) {
            dismissLoadDialog();
            UserUtils.setShoppingCarInfo(mShoppingCarInfo);
            // After a sync succeeds, the badge count is fetched again from the server.
            MyHttp.getCarNum(this);
        } else if (actionId == API.getCarNum.id) {
            String goodNums = (String) model.getData();
            // Integer.parseInt throws NumberFormatException if the string is null or not a plain
            // integer.
            notifyShopCarNumChange(Integer.parseInt(goodNums));
        } else if (actionId == API.HOT_RECOMMEND.id) {
            List<RecommendInfo> recommendInfos = (List<RecommendInfo>) model.getData();
            // An empty or null recommendation list adds no footer at all.
            if (recommendInfos != null && recommendInfos.size() > 0) {
                refreshRecommend(recommendInfos);
            }
        }
    }

    private void refreshRecommend(List<RecommendInfo> recommendInfos) {

        // Builds one footer view for each call, holding one row per recommendation; removeAllViews
        // clears only the container inside this new footer.
        View footerView = mInflater.inflate(R.layout.footer_recommend, mRecyclerview, false);
        mAdapter.addFooterView(footerView);

        LinearLayout llRecommendContainer = (LinearLayout) footerView.findViewById(R.id.ll_recommend_container);
        llRecommendContainer.removeAllViews();

        for (RecommendInfo recommendInfo : recommendInfos) {
            View recommendItem = mInflater.inflate(R.layout.item_home_goods, llRecommendContainer, false);
            ImageView ivImg = (ImageView) recommendItem.findViewById(R.id.iv_img);
            // mainPicture is appended to a fixed host prefix to form the image address.
            GlideManager.loadImg("http://app.example" + recommendInfo.mainPicture, ivImg);
            llRecommendContainer.addView(recommendItem);


            TextView tvTitle = (TextView) recommendItem.findViewById(R.id.tv_title);
            tvTitle.setText("【" + recommendInfo.brandName + "】" + recommendInfo.commodityName);

            TextView tvDes = (TextView) recommendItem.findViewById(R.id.tv_des);
            tvDes.setText(recommendInfo.useInstruction);

            // The home-goods row layout is reused here, so its spec, type and add-to-cart controls
            // are hidden, leaving the title, description, price and tag.
            TextView tvGuiGe = (TextView) recommendItem.findViewById(R.id.tv_gui_ge);
            tvGuiGe.setVisibility(View.GONE);


            TextView tvType = (TextView) recommendItem.findViewById(R.id.tv_type);
            tvType.setVisibility(View.GONE);

            ImageView ivAddCar = (ImageView) recommendItem.findViewById(R.id.iv_add_car);
            ivAddCar.setVisibility(View.GONE);

            TextView tvPrice = (TextView) recommendItem.findViewById(R.id.tv_price);
            tvPrice.setText("¥ " + DoubleUtils.format(recommendInfo.productPrice));

            TextView tvActive = (TextView) recommendItem.findViewById(R.id.tv_active);
            String commoditySign = recommendInfo.commoditySign;
            // TextUtils.isEmpty treats null as empty, so the tag only shows when it has text.
            if (TextUtils.isEmpty(commoditySign)) {
                tvActive.setVisibility(View.GONE);
            } else {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(commoditySign);
            }
            // Copied into a final local so that each row's listener keeps its own id.
            final int detailId = recommendInfo.detailId;
            recommendItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, detailId);
                }
            });
        }
    }

    @Override
    public void onBefore(BaseResponse model, int actionId) {

    }

    /**
     * Only the loading dialog is closed; the cart state stays as it was before the request.
     */
    @Override
    public void onError(BaseResponse model, int actionId) {
        dismissLoadDialog();
    }

    /*
    *给adapter设置数据
    */
    private void setView() {
        // The groups are handed to the adapter before check-all is toggled, so the selection that
        // toggle writes is what the list draws.
        mAdapter.setNewData(mShoppingCarInfo.getData());
        // Check-all starts checked whenever the cart has data, and unchecked for a null or empty
        // cart. Unchecked first, so a reload (whose selection the local copy does not keep) is
        // selected again even when check-all already was.
        if (mShoppingCarInfo == null || mShoppingCarInfo.getData() == null || mShoppingCarInfo.getData().size() == 0) {
            mCheckAll.setChecked(false);
        } else {
            mCheckAll.setChecked(false);
            mCheckAll.setChecked(true);
        }
        // Recomputed here as well, because setChecked(false) on a box that is already unchecked
        // does not fire the listener, which happens for an empty cart.
        resetTotal();
    }

    /**
     * Broadcasts the badge count in the bundle under the key "num".
     */
    private void notifyShopCarNumChange(int goodNums) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", goodNums);
        BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_SHOP_CAR_NUM, bundle);
    }

    /**
     * A guest's badge counts item rows, not quantities. For example, groups of 2 and 3 items give
     * 5 whatever each item's number is, and a null cart gives 0.
     */
    private void caculateCMDNums(ShoppingCarInfo shoppingCarInfo) {
        if (shoppingCarInfo == null) {
            notifyShopCarNumChange(0);
        } else {
            int nums = 0;
            for (ShoppingCarInfo.DataBean dataBean : shoppingCarInfo.getData()) {
                List<ShoppingCarInfo.DataBean.ValueBean> value = dataBean.getValue();
                if (value != null) {
                    nums += value.size();
                }
            }
            notifyShopCarNumChange(nums);
        }
    }

    /**
     * When logged in, posts one JSON object per item across all groups, carrying detailId, number
     * and a packNum taken from the group's getName. The addShopingCar branch of onHttpResponse
     * then saves the cart and refetches the count. A guest only saves the cart locally and asks
     * for a recount.
     */
    private void addOrReduceGoods() {
        if (UserUtils.isLogin()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
                    for (int j = 0; j < mShoppingCarInfo.getData().get(i).getValue().size(); j++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("detailId", mShoppingCarInfo.getData().get(i).getValue().get(j).getDetailId());
                        jsonObject.put("number", mShoppingCarInfo.getData().get(i).getValue().get(j).getNumber());
                        jsonObject.put("packNum", mShoppingCarInfo.getData().get(i).getName());
                        jsonArray.put(jsonObject);
                    }
                }
                Utils.d("goods:" + jsonArray.toString());
                showLoadDialog();
                MyHttp.addShoppingCar(jsonArray.toString(), this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserUtils.setShoppingCarInfo(mShoppingCarInfo);
            BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
            Utils.d("shoppingJson:" + UserUtils.getShoppingCarJson());
        }
    }

    /**
     * Posts one object per group holding only packNum and packCount, to the same endpoint used by
     * addOrReduceGoods; a guest saves the cart locally instead.
     */
    private void addOrReducePackage() {
        if (UserUtils.isLogin()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (ShoppingCarInfo.DataBean dataBean : mShoppingCarInfo.getData()) {
                    int packNum = dataBean.packNum;
                    int packCount = dataBean.packCount;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("packNum", packNum);
                    jsonObject.put("packCount", packCount);
                    jsonArray.put(jsonObject);
                }
                Utils.d("goods:" + jsonArray.toString());
                showLoadDialog();
                MyHttp.addShoppingCar(jsonArray.toString(), this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserUtils.setShoppingCarInfo(mShoppingCarInfo);
            BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
            Utils.d("shoppingJson:" + UserUtils.getShoppingCarJson());
        }
    }

    // Retries getData() until the fragment is resumed
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is sent, from getData; returning true marks the message as handled.
            switch (msg.what) {
                case 0:
                    getData();
                    break;
            }
            return true;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in initData and must be removed here so broadcasts stop
        // reaching a destroyed fragment; the not-resumed retry loop ends too.
        BroadNotifyUtils.removeReceiver(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMessage(int reciverId, Bundle bundle) {
        // ADD_SHOPPING_CAR and REFRESH_SHOPPING_CAR both reload the cart and ask for a new badge
        // count.
        switch (reciverId) {
            case NoticeType.ADD_SHOPPING_CAR:
                getData();
                BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
                break;
            case NoticeType.REFRESH_SHOPPING_CAR:
                getData();
                BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
                break;
            case NoticeType.REFRESH_ORDER_LIST_HAS_LOGIN:
                // After login, the stored guest cart is uploaded through addOrReduceGoods, which
                // now takes its logged-in branch. With no stored cart, a refresh broadcast is sent
                // instead.
                mShoppingCarInfo = UserUtils.getShoppingCarInfo();
                if (mShoppingCarInfo == null) {
                    BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_SHOPPING_CAR, null);
                } else {
                    addOrReduceGoods();
                }
                break;
            case NoticeType.LOGOUT_AND_CLEAR_SHOP_CAR:
                // After logout, the stored cart is reloaded, and the REFRESH_SHOPPING_CAR
                // broadcast is handled by the case above through getData.
                mShoppingCarInfo = UserUtils.getShoppingCarInfo();
                BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_SHOPPING_CAR, null);
                break;
            case NoticeType.GET_SHOP_CAR_NUM:
                // A logged-in user's count comes from the server; a guest's is counted from the
                // stored cart.
                if (UserUtils.isLogin()) {
                    MyHttp.getCarNum(this);
                } else {
                    caculateCMDNums(UserUtils.getShoppingCarInfo());
                }
                break;
        }
    }
}
