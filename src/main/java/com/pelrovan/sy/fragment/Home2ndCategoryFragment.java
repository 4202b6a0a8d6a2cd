/*
 * Shows one page of category entries as a four-column grid, taken from a list of pages passed in
 * at creation. newInstance stores both the whole list of pages and this fragment's page index;
 * initView picks out that single page and hands it to HomeCatSecondsAdapter. Tapping an entry
 * opens the goods list screen for that entry's kind name and kind code.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.HomeCatSecondsAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.modle.AllCategoryInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

public class Home2ndCategoryFragment extends BaseNoImmersionAndNoLazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private HomeCatSecondsAdapter mAdapter;

    /**
     * The list is cast to Serializable for the bundle, so the concrete list passed in must be
     * serializable; each page fragment receives the full list plus its own index.
     */
    public static Home2ndCategoryFragment newInstance(int type, List<List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX>> data) {
        Home2ndCategoryFragment fragment = new Home2ndCategoryFragment();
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
        mAdapter = new HomeCatSecondsAdapter(R.layout.item_home_classify);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        mRecyclerview.setAdapter(mAdapter);

        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        List<List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX>> lists = (List<List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX>>) bundle.getSerializable("data");
        // type selects this fragment's page; an index past the end of the list throws.
        mAdapter.setNewData(lists.get(type));

    }

    @Override
    protected void setListener() {
        // Clicks arrive through a touch listener on the RecyclerView, not an adapter listener;
        // position indexes the adapter's current data.
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX data = (AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX) adapter.getData().get(position);
                ActivityJumpUtils.jumpToGoodsListActivity(getActivity(),data.getKindName(),data.getKindCode());
            }
        });

    }


}
