/*
 * Shows a paged, sortable list of goods for one kind code, fetched through MyHttp.getGoodsList and
 * shown by a SearchAdapter in a vertical list. The page and sort fields are shared state:
 * initView, reFreshData and onRefresh reset page to 1, onLoadMoreRequested advances it, and
 * onError steps it back when an appended page fails. Every request reports back to this fragment
 * as its HttpCallback, and onHttpResponse uses page to decide whether the result replaces the list
 * or is appended to it. Row taps open a goods detail screen, and child-view taps open the
 * add-to-cart screen with the tapped row's data.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SearchAdapter;
import com.pelrovan.sy.base.BaseSwipeFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GoodsListFragment extends BaseSwipeFragment implements HttpCallback, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Page number of the latest request; a value of 1 means its response replaces the list rather
     * than being appended.
     */
    private int page = 1;
    private SearchAdapter mAdapter;
    private GoodsInfo mGoodsInfo;
    private String mKindCode;
    /**
     * Server sort code sent with every request; initView sets it from the tab type and reFreshData
     * replaces it.
     */
    private int sort;

    /**
     * Stores the kind code and tab type as arguments, so initView can read them back even after
     * the fragment is recreated.
     */
    public static GoodsListFragment newInstance(String commodityKind, int type) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("kindCode",commodityKind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SearchAdapter(R.layout.item_other_goods);
        mRecyclerview.setAdapter(mAdapter);
        showLoadDialog();
        Bundle bundle = getArguments();

        mKindCode = bundle.getString("kindCode");
        int type = bundle.getInt("type");

        // map the tab type to the server's sort code
        switch (type) {
            case 0:
                sort = 7;
                break;
            case 1:
                sort = 3;
                break;
            case 2:
                sort = 5;
                break;
        }
        Utils.eCut("kindCode = " + mKindCode);
        // The first request always asks for page 1 with the mapped sort.
        MyHttp.getGoodsList(page, sort, mKindCode, this);

    }

    /**
     * Restarts from page 1 under a new sort code and shows the loading dialog; because page is 1
     * again, the response replaces the list.
     */
    public synchronized void reFreshData(int sort) {
        page = 1;
        this.sort = sort;
        Utils.d("sort:" + sort);
        showLoadDialog();
        MyHttp.getGoodsList(page, sort, mKindCode, this);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerview.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * Pull-to-refresh resets to page 1 with the current sort; unlike reFreshData, it does not show
     * the loading dialog.
     */
    @Override
    public void onRefresh() {
        page = 1;
        MyHttp.getGoodsList(page, sort, mKindCode, this);

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Only the goods list action is handled; for other action ids the only effect is that the
        // dialog closes.
        if (actionId == API.getGoodsList.id) {
            mGoodsInfo = (GoodsInfo) response.getData();
            if (mGoodsInfo != null) {
                // Example: currentPage 1 of totalPage 3 enables load-more, while 3 of 3 disables
                // it so that no further page is requested.
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(mGoodsInfo.getList());
                    if (mGoodsInfo.getCurrentPage() < mGoodsInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // For an appended page, loadMoreComplete returns the footer to idle while
                    // pages remain; loadMoreEnd marks the end of the list.
                    mAdapter.addData(mGoodsInfo.getList());
                    if (mGoodsInfo.getCurrentPage() < mGoodsInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // When data is null, stop whichever spinner is running, fail a pending load-more,
                // and clear the list if this was page 1.
                dismissLoadDialog();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    stopRefresh();
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();
                }
                if (page == 1) {
                    mAdapter.setNewData(null);
                }
            }
        }
    }

    /**
     * Errors close the dialog and the spinner; a failed load-more steps page back and fails the
     * footer, whose retry asks for the same page again.
     */
    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getGoodsList.id) {
            stopRefresh();
            if (mAdapter.isLoading()) {
                page--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so the tapped bean is read from it directly.
        GoodsInfo.ListBean data = (GoodsInfo.ListBean) adapter.getData().get(position);
        ActivityJumpUtils.jumpToGoodsDetailsActivity(getActivity(), data.getDetailId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsInfo.ListBean data = (GoodsInfo.ListBean) adapter.getData().get(position);
        // The whole bean is passed on, not only its detail id.
        ActivityJumpUtils.jumpToAddShoppingCarActivity(getActivity(),data);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request so that onHttpResponse sees page > 1 and appends
        // instead of replacing.
        page++;
        MyHttp.getGoodsList(page, sort, mKindCode, this);
    }
}
