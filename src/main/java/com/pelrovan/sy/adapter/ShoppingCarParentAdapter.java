/*
 * Binds each prescription group of a shopping cart as a row with its own nested list of goods, a
 * pack counter, an expand toggle and a select-all checkbox. Each bind creates a fresh
 * ShoppingCarChildAdapter for the row and relays that child's delete, check, quantity and
 * goods-click events outward. Events carry the row's layout position, read when the event fires.
 * Pack count changes are also written back into item.packCount. Outside code registers listeners
 * through the three setters, and events that arrive while the matching listener is null are
 * dropped.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShoppingCarParentAdapter extends BaseQuickAdapter<ShoppingCarInfo.DataBean, BaseViewHolder> {

    /**
     * Every convert call reassigns this field, so it holds only the child adapter of the most
     * recently bound row. Each row's listeners are attached to it right after it is created,
     * before the next bind replaces it.
     */
    private ShoppingCarChildAdapter mAdapter;
    private ParentCallBackListener mParentCallBackListener;
    private DeletListener mDeletListener;
    private ShoppingCarChildAdapter.GoodClickListener mGoodClickListener;

    public ShoppingCarParentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarInfo.DataBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShoppingCarChildAdapter(R.layout.item_shopping_car_child);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(item.getValue());
        CheckBox checkBox = helper.getView(R.id.check_all);
        // Name "1" gets a fixed label; any other name is shown after a prefix, e.g. name "2" gives
        // the prefix followed by 2.
        if (item.getName().equals("1")) {
            checkBox.setText("默认处方包");
        } else {
            checkBox.setText("处方" + item.getName());
        }
        // A packCount of 0 is displayed as 1, so the counter never shows zero.
        helper.setText(R.id.tv_num, item.packCount == 0 ? 1 + "" : item.packCount + "");
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered parent listener the tap changes nothing, not even the
                // display. From a stored 3 it stores, shows and reports 4 with the row position.
                // From a stored 0, which is shown as 1, the first tap stores and reports 1.
                if (mParentCallBackListener != null) {
                    int count = item.packCount;
                    ++count;
                    helper.setText(R.id.tv_num, count + "");
                    item.packCount = count;
                    mParentCallBackListener.onPackAddListener(helper.getLayoutPosition(), count);
                }
            }
        });
        helper.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mParentCallBackListener != null) {
                    int count = item.packCount;
                    // The count never goes below 1 through this button; a stored 0 is shown as 1
                    // and stays.
                    if (count <= 1) {
                        return;
                    }
                    --count;
                    helper.setText(R.id.tv_num, count + "");
                    item.packCount = count;
                    // Unlike the add path, only the new count is reported, not the row position.
                    mParentCallBackListener.onPackReduceListener(count);
                }
            }
        });
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // The expand state lives only in the nested list's visibility, not in the item, and the
        // arrow image is switched to match.
        helper.getView(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_top);
                }
            }
        });
        // The listener is cleared before the stored state is applied. Otherwise this programmatic
        // setChecked would fire the listener left from an earlier bind of a recycled view and
        // report a change the user never made.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mParentCallBackListener != null) {
                    // The position is read when the box changes, so it reflects the row's place at
                    // that moment rather than at bind time.
                    mParentCallBackListener.OnCheckListener(isChecked, helper.getLayoutPosition());
                }
            }
        });
        // Child events are forwarded with both the child's own position and this row's position,
        // so the receiver can locate the goods item within its group.
        mAdapter.setDeleteListener(new ShoppingCarChildAdapter.DeleteListener() {
            @Override
            public void onDelete(int childPosition) {
                if (mDeletListener != null) {
                    mDeletListener.onDelete(childPosition, helper.getLayoutPosition());
                }
            }
        });
        mAdapter.setChildCallBackListener(new ShoppingCarChildAdapter.ChildCallBackListener() {
            @Override
            public void onChildBackListener(boolean isChecked, int childPosion) {
                if (mParentCallBackListener != null) {
                    mParentCallBackListener.OnItemClickListener(isChecked, helper.getLayoutPosition(), childPosion);
                }
            }
        });
        mAdapter.setAddOrReduceListener(new ShoppingCarChildAdapter.AddOrReduceListener() {
            @Override
            public void addGoods(int type) {
                if (mParentCallBackListener != null) {
                    mParentCallBackListener.OnAddListener(type);
                }
            }

            @Override
            public void reduceGoods(int type) {
                if (mParentCallBackListener != null) {
                    mParentCallBackListener.OnReduceListenr(type);
                }
            }
        });
        mAdapter.setOnGoodClickListener(new ShoppingCarChildAdapter.GoodClickListener() {
            @Override
            public void onGoodClickListener(long detailId) {
                if (mGoodClickListener != null) {
                    mGoodClickListener.onGoodClickListener(detailId);
                }
            }
        });

    }

    /**
     * Callback for the hosting screen covering item and group selection, goods quantity changes
     * and pack count changes. It is invoked only from listeners set up in convert.
     */
    public interface ParentCallBackListener {
        void OnItemClickListener(boolean ischeck, int parentPosition, int childPosition);

        void OnCheckListener(boolean ischek, int parentPosition);

        void OnAddListener(int type);

        void OnReduceListenr(int type);

        void onPackAddListener(int index, int num);

        void onPackReduceListener(int num);
    }

    public void setParentCallBackListener(ParentCallBackListener parentCallBackListener) {
        mParentCallBackListener = parentCallBackListener;
    }

    /**
     * Receives a goods deletion as the child position within the group plus the group's layout
     * position.
     */
    public interface DeletListener {
        void onDelete(int childPosition, int parentPosition);
    }

    public void setDeletListener(DeletListener deletListener) {
        mDeletListener = deletListener;
    }

    public void setOnGoodClickListener(ShoppingCarChildAdapter.GoodClickListener goodClickListener) {
        mGoodClickListener = goodClickListener;
    }
}
