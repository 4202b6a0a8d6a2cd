/*
 * Shows one page of second-level kinds as a four-column grid, taken from the pages that
 * HomeClassifyFragment builds in setFragment. newInstance stores every page plus this fragment's
 * index; initView casts the list back and gives only that page to ClassifySecondsAdapter. Tapping
 * an entry opens the goods list screen for its kind name and kind code.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ClassifySecondsAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.modle.GoodsSecondKindInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

public class HomeClassifySecondsFragment extends BaseNoImmersionAndNoLazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private ClassifySecondsAdapter mAdapter;

    /**
     * data is cast to Serializable for the bundle; the ArrayList of ArrayLists that setFragment
     * builds meets this.
     */
    public static HomeClassifySecondsFragment newInstance(int type, List<List<GoodsSecondKindInfo.CommodityKindsBeanX>> data) {
        HomeClassifySecondsFragment fragment = new HomeClassifySecondsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", (Serializable) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_type_seconds;
    }



    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        mAdapter = new ClassifySecondsAdapter(R.layout.item_home_classify);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        mRecyclerview.setAdapter(mAdapter);

        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        List<List<GoodsSecondKindInfo.CommodityKindsBeanX>> lists = (List<List<GoodsSecondKindInfo.CommodityKindsBeanX>>) bundle.getSerializable("data");
        // type is the page index, from 0 to one less than the page count that setFragment
        // computes.
        mAdapter.setNewData(lists.get(type));

    }

    @Override
    protected void setListener() {
        // position indexes the data of this fragment's page, not the full list of pages.
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsSecondKindInfo.CommodityKindsBeanX data = (GoodsSecondKindInfo.CommodityKindsBeanX) adapter.getData().get(position);
                ActivityJumpUtils.jumpToGoodsListActivity(getActivity(),data.getKindName(),data.getKindCode());
            }
        });

    }


}
