/*
 * Shows paged keyword search results for goods in one list and sends taps to the detail or
 * add-to-cart screens. searchGoods resets to page 1 and fires the request. The list's load-more
 * callback bumps the page and asks for the next one. Both requests land in onHttpResponse, which
 * replaces the list on page 1 and appends on later pages. The shared page field ties these steps
 * together, and onError rolls it back when a load-more fails so that a retry asks for the same
 * page again.
 */
package com.pelrovan.sy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SearchAdapter;
import com.pelrovan.sy.base.BaseFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SearchGoodListFragment extends BaseFragment implements HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;

    private SearchAdapter mAdapter;

    /**
     * 1-based page of the latest request; onLoadMoreRequested raises it before each request and
     * onError lowers it after a failed load-more.
     */
    private int page = 1;
    /**
     * Keyword of the latest search, reused by onLoadMoreRequested so later pages follow the same
     * query; it stays null until searchGoods runs.
     */
    private String mKeyword;

    @Override
    public int getLayoutRes() {
        return R.layout.view_single_list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new SearchAdapter(R.layout.item_other_goods);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        // Makes this fragment the adapter's load-more listener, so onLoadMoreRequested is called
        // when the list reaches its end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GoodsInfo.ListBean info = (GoodsInfo.ListBean) adapter.getData().get(position);
                ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, info.getDetailId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-to-cart icon reacts. The tapped item's picture, brand, name, price
                // and detail id are copied into a new bean, and that bean is what the cart screen
                // receives.
                if (view.getId() == R.id.iv_add_car) {
                    final GoodsInfo.ListBean info = (GoodsInfo.ListBean) adapter.getData().get(position);
                    GoodsInfo.ListBean listBean = new GoodsInfo.ListBean();
                    listBean.setMainPicture(info.getMainPicture());
                    listBean.setBrandName(info.getBrandName());
                    listBean.setCommodityName(info.getCommodityName());
                    listBean.setProductPrice(info.getProductPrice());
                    listBean.setDetailId(info.getDetailId());
                    ActivityJumpUtils.jumpToAddShoppingCarActivity(mActivity, listBean);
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

    public void searchGoods(String key) {
        mKeyword = key;
        showDelayDialog();
        // Resetting page before the request makes the response replace the list instead of
        // appending to it.
        page = 1;
        MyHttp.searchGoods(page, key, this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        hideDelayDialog();
        // Only responses with the goods-list action id are handled; any other id just closes the
        // dialog.
        if (actionId == API.getGoodsList.id) {
            final GoodsInfo goodsInfo = (GoodsInfo) response.getData();
            if (goodsInfo != null) {
                if (page == 1) {
                    mAdapter.setNewData(goodsInfo.getList());
                    // For example, currentPage 1 of totalPage 3 enables load-more, while 3 of 3
                    // disables it, so the list never asks for a page past the last one.
                    if (goodsInfo.getCurrentPage() < goodsInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);//允许加载更多
                    } else {
                        mAdapter.setEnableLoadMore(false);//禁止加载更多
                    }
                    if (goodsInfo.getList().size() == 0) {

                    }
                } else {
                    mAdapter.addData(goodsInfo.getList());
                    if (goodsInfo.getCurrentPage() < goodsInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();//完成本次加载更多
                    } else {
                        mAdapter.loadMoreEnd();//没有更多数据
                    }
                }
            } else {
                // A null payload ends a pending load-more as failed, and on the first page it also
                // clears the list.
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();//加载失败
                }
                if (page == 1) {
                    mAdapter.setNewData(null);//数据为空空
                }
            }
        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        hideDelayDialog();
        // Only a failed load-more is rolled back. For example, page goes from 3 to 2, so the next
        // scroll asks for page 3 again. A failed first-page search leaves page at 1.
        if (actionId == API.getGoodsList.id && mAdapter.isLoading()) {
            page -= 1;
            mAdapter.loadMoreFail();//加载失败
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the response takes the page > 1 branch and appends.
        page += 1;
        MyHttp.searchGoods(page, mKeyword, this);

    }
}
