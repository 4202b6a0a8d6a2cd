/*
 * Shows all reviews for one item as a paged list with pull-to-refresh and load-more; the item's id
 * comes from the "detailId" intent extra. getData picks the logged-in or anonymous comment
 * request, and every result comes back to this activity's HttpCallback methods. The page field
 * ties these together: refresh resets it to 1, and load-more raises it after a one-second delay.
 * The response handler replaces the list on page 1 and appends otherwise, and failures step the
 * page back.
 */
package com.pelrovan.sy.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.AllEvaluateAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.AllEvaluateInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AllEvaluateActivity extends BaseSwipeActivity implements HttpCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private AllEvaluateAdapter mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Item id sent with each request; it is 0 when the extra is absent.
     */
    private long mDetailId;
    /**
     * One-based page of the request in flight. It must be set before getData, because the response
     * handler reads it to choose between replacing and appending.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_all_evaluate;
    }

    @Override
    protected void initData() {
        mDetailId = getIntent().getLongExtra("detailId", 0);
        getData();
    }

    private void getData() {
        showLoadDialog();
        // Login state is checked on each call, so a login change between pages switches the
        // request used for the next page.
        if (UserUtils.isLogin()) {
            MyHttp.commentHasLogin(mDetailId, page, this);
        } else {
            MyHttp.commentNotLogin(mDetailId, page, this);
        }
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("全部评价");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllEvaluateAdapter(R.layout.item_all_evaluate);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the coming response replace the list rather than append to it.
        page = 1;
        getData();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        AllEvaluateInfo info = (AllEvaluateInfo) response.getData();
        if (info != null) {
            if (page == 1) {
                stopRefresh();
                mAdapter.setNewData(info.getList());
                // Load-more stays enabled only while pages remain: currentPage 1 of totalPage 3
                // enables it, and 1 of 1 disables it.
                if (info.getCurrentPage() < info.getTotalPage()) {
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.setEnableLoadMore(false);
                }
            } else {
                mAdapter.addData(info.getList());
                // Page 2 of 3 marks the load complete so the footer can ask again; page 3 of 3
                // ends loading.
                if (info.getCurrentPage() < info.getTotalPage()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // With no data, the spinner is stopped and a pending load-more is failed with its page
            // stepped back; an empty first page clears the list.
            dismissLoadDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                stopRefresh();
            }
            if (mAdapter.isLoading()) {
                page--;
                mAdapter.loadMoreFail();
            } else if (page == 1) {
                mAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed refresh stops its spinner; a failed load-more steps its page back, so the
        // footer's retry asks for the same page again.
        dismissLoadDialog();
        stopRefresh();
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised only inside the delayed task, one second later, just before its
        // request is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000);
    }
}
