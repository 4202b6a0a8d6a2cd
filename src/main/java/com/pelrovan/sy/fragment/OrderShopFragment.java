/*
 * Shows the selected goods of a shopping cart, passed in as a Serializable ShoppingCarInfo
 * argument, in a list whose layout manager has scrolling turned off. onActivityCreated runs
 * initData, which flattens the cart's groups into ConfirmGoodsInfo rows, and then initVie, which
 * hands those rows to an OrderGoodsAdapter. The views must already be bound in onCreateView by
 * that point.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.OrderGoodsAdapter;
import com.pelrovan.sy.manager.MyLayoutManager;
import com.pelrovan.sy.modle.ConfirmGoodsInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderShopFragment extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.parent)
    LinearLayout parent;

    private ShoppingCarInfo mShoppingCarInfo;

    private List<GoodsInfo> mList;
    private OrderGoodsAdapter mAdapter;

    /**
     * Flat rows built from the cart, one per selected item, in group order.
     */
    private List<ConfirmGoodsInfo> mDataList;

    /**
     * The cart is stored as a Serializable argument, which initData reads back under the same
     * "data" key.
     */
    public static OrderShopFragment newInstance(ShoppingCarInfo info) {
        OrderShopFragment orderShopFragment = new OrderShopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        orderShopFragment.setArguments(bundle);
        return orderShopFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_shop, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data first, because initVie passes mDataList to the adapter.
        initData();
        initVie();
    }


    private void initData() {
        mShoppingCarInfo = (ShoppingCarInfo) getArguments().getSerializable("data");
        mDataList = new ArrayList<>();
        // A null cart leaves mDataList empty, so the list shows no rows.
        if (mShoppingCarInfo != null) {
            for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
                ShoppingCarInfo.DataBean dataBean = mShoppingCarInfo.getData().get(i);
                // Each row copies its group's packCount and name, so rows of one group share them.
                int packCount = dataBean.packCount;
                boolean hasHeader = false;
                for (int j = 0; j < dataBean.getValue().size(); j++) {
                    // Example: a group with items [unselected, selected, selected] yields two
                    // rows, the first marked header and the second not; an info made for an
                    // unselected item is never added.
                    ConfirmGoodsInfo info = new ConfirmGoodsInfo();
                    info.packCount = packCount;
                    info.setName(dataBean.getName());//分配名称
                    // The group's first selected item is marked as header, so every group with
                    // selected goods shows its name once.
                    if (dataBean.getValue().get(j).isSelected()) {
                        info.setHeader(!hasHeader);
                        hasHeader = true;
                        info.setData(dataBean.getValue().get(j));
                        mDataList.add(info);
                    }
                }
            }
        }
    }



    private void initVie() {
        MyLayoutManager layoutManager = new MyLayoutManager(getContext());
        layoutManager.setScrollEnabled(false);
        mRecyclerview.setLayoutManager(layoutManager);
        mAdapter = new OrderGoodsAdapter(R.layout.item_order_shop_good);
        mRecyclerview.setAdapter(mAdapter);
        // The adapter receives the list built in initData.
        mAdapter.setNewData(mDataList);
    }


}
