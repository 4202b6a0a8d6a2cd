/*
 * Shows paged store search results for a keyword and a location read from preferences, and sends
 * taps to a store screen or its qualification screen. searchStore reads latitude and longitude,
 * resets to page 1 and fires the request. Load-more raises the page and reuses the same keyword
 * and coordinates. Results are written into mData, the list the adapter was built with, and
 * notifyDataSetChanged then refreshes the view. onError shows the response message and rolls the
 * page back when a load-more fails.
 */
package com.pelrovan.sy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.StoreListAdapter;
import com.pelrovan.sy.base.BaseFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.SearchStoreInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreListFragment extends BaseFragment implements HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private StoreListAdapter mAdapter;
    private int page = 1;
    private String mKeyword;
    /**
     * Backing list given to the adapter when it is built. Responses change it in place instead of
     * swapping in a new list, so every change needs a notifyDataSetChanged or setNewData call.
     */
    private List<SearchStoreInfo.ListBean> mData = new ArrayList<>();
    /**
     * Coordinates captured by searchStore and reused by each load-more, so all pages of one search
     * use the same location even if the stored values change in between.
     */
    private float mLon;
    private float mLat;

    @Override
    public int getLayoutRes() {
        return R.layout.view_single_list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new StoreListAdapter(R.layout.item_list_store, mData);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SearchStoreInfo.ListBean info = (SearchStoreInfo.ListBean) adapter.getData().get(position);
                ActivityJumpUtils.jumpToStoreActivity(mActivity, info.getShopId(), info.getShopName());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final SearchStoreInfo.ListBean info = (SearchStoreInfo.ListBean) adapter.getData().get(position);
                // Only the tv_shop_require child opens the qualification screen, passing the shop
                // id, name and address.
                if (view.getId() == R.id.tv_shop_require) {
                    ActivityJumpUtils.jumpToMedicineZiZhiActivity(mActivity, info.getShopId(), info.getShopName(),info.getAddress());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }

    public void searchStore(String key) {
        mKeyword = key;
        showDelayDialog();
        page = 1;
        // 0 is passed as the default for both lookups, so searchStore uses it when no coordinate
        // comes back.
        mLat=PreferenceUtils.getFloat(mActivity,"lat",0);
        mLon=PreferenceUtils.getFloat(mActivity,"lon",0);
        MyHttp.searchStore(page, key, mLon,mLat,this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }


    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        hideDelayDialog();
        if (actionId == API.searchStore.id) {
            final SearchStoreInfo storeInfo = (SearchStoreInfo) response.getData();
            if (storeInfo != null) {
                List<SearchStoreInfo.ListBean> data = storeInfo.getList();
                // Page 1 replaces the contents with clear then addAll, and later pages append. For
                // example, page 2 of 5 keeps load-more alive through loadMoreComplete, while 5 of
                // 5 calls loadMoreEnd.
                if (page == 1) {
                    mData.clear();
                    mData.addAll(data);
                    if (storeInfo.getCurrentPage() < storeInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);//允许加载更多
                    } else {
                        mAdapter.setEnableLoadMore(false);//禁止加载更多
                    }
                } else {
                    mData.addAll(data);
                    if (storeInfo.getCurrentPage() < storeInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();//完成本次加载更多
                    } else {
                        mAdapter.loadMoreEnd();//没有更多数据
                    }
                }
                // Runs after both branches because mData was changed directly rather than through
                // adapter methods, so the adapter has not yet been told about the change.
                mAdapter.notifyDataSetChanged();
            } else {
                // A null payload fails a pending load-more, and on the first page it also leaves
                // the list empty.
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();//加载失败
                }
                if (page == 1) {
                    // The shared list is emptied in place, so the adapter keeps pointing at mData.
                    mData.clear();
                    mAdapter.setNewData(mData);//数据为空
                }
            }
        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        hideDelayDialog();
        // Every failed request shows the response message. The page rolls back only for a pending
        // load-more, for example from 2 to 1, so the retry fetches page 2 again.
        showToast(response.getMsg());
        if (actionId == API.searchStore.id && mAdapter.isLoading()) {
            page -= 1;
            mAdapter.loadMoreFail();//加载失败
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the response takes the append branch; onError undoes this
        // if the request fails.
        page += 1;
        MyHttp.searchStore(page, mKeyword, mLon,mLat,this);
    }
}
