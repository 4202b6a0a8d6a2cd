/*
 * A paged list of the user's suggestions, with pull-to-refresh, load-more and a title-bar button
 * that opens the commit screen. The field page is the shared state: refresh and a successful
 * commit result reset it to 1, load-more raises it, and a failed load-more lowers it. Every fetch
 * goes through getData, which reads page at call time. The response handler uses page to decide
 * between replacing the list and appending to it. The handler also decides whether more pages may
 * load.
 */
package com.pelrovan.sy.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SuggestionListAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.SuggestionInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SuggestionListActivity extends BaseSwipeActivity implements View.OnClickListener, HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * One-based page index of the next or current request.
     */
    private int page = 1;
    private SuggestionListAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggestion_list;
    }

    private void getData() {
        MyHttp.getSuggestionList(page, this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("意见或投诉");
        mTitleView.setRightContent("提意见");
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SuggestionListAdapter(R.layout.item_suggestion);
        mRecyclerview.setAdapter(mAdapter);
        // Fetches the first page once the list and adapter exist, so the response has an adapter
        // to fill.
        getData();
    }

    @Override
    protected void setListener() {
        mTitleView.setRightClickListener(this);
        // Load-more is wired after initView has created mAdapter; swapping this order would
        // dereference null.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                ActivityJumpUtils.jumpToCommitSuggestionActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {}

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.suggestionList.id) {
            SuggestionInfo suggestionInfo = (SuggestionInfo) response.getData();
            if (suggestionInfo != null) {
                // Page 1 replaces the list. Load-more stays on only while currentPage < totalPage:
                // 1 of 3 enables it, 3 of 3 disables it.
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(suggestionInfo.getList());
                    if (suggestionInfo.getCurrentPage() < suggestionInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Later pages append. loadMoreComplete lets the footer request again, while
                    // loadMoreEnd shows there is nothing further.
                    mAdapter.addData(suggestionInfo.getList());
                    if (suggestionInfo.getCurrentPage() < suggestionInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // With no data, whichever indicator is running is stopped, and a first page shows
                // an empty list. Unlike onError, page is not stepped back here.
                if (mSwipeRefreshLayout.isRefreshing()) stopRefresh();
                if (mAdapter.isLoading()) mAdapter.loadMoreFail();
                if (page == 1) mAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.suggestionList.id) {
            // A failed page ends the spinner; a failed load-more steps page back so that the
            // footer's retry asks for the same page again.
            stopRefresh();
            if (mAdapter.isLoading()) {
                page--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits one second before raising page and fetching. Because page++ happens inside the
        // runnable, page changes only when the request is actually sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006: result of the commit-suggestion screen
        if (resultCode == RESULT_OK && requestCode == ActivityJumpUtils.REQUEST_SUGGESTION_CODE && data != null) {
            // Reloads from the first page only when the commit screen returns RESULT_OK with a
            // non-null intent.
            page = 1;
            getData();
        }
    }
}
