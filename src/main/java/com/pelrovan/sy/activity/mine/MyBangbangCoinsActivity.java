/*
 * Shows the user's coin balance and a paged history of coin changes, with a header for level and
 * totals above the list. Requests go through getData with the current page. Refresh resets the
 * page to 1, and load-more raises it after a one-second delay. On page 1 the response handler
 * fills the header and replaces the rows; on later pages it appends rows. It compares page with
 * totalPage to switch load-more on or off.
 */
package com.pelrovan.sy.activity.mine;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.BangBangCoinsAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BangBangCoinsInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 我的邦邦币
 */

public class MyBangbangCoinsActivity extends BaseSwipeActivity implements HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BangBangCoinsAdapter mAdapter;
    private int page = 1;
    /**
     * Header views, filled only from a page-1 response.
     */
    private TextView mTvLevel;
    private TextView mTvCoinsNum;
    private TextView mTvBangBangBi;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_bangbang_coins;
    }

    private void getData() {
        MyHttp.getBangbangCoins(page, this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("我的邦邦币");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // rows.
        View headeView = LayoutInflater.from(this).inflate(R.layout.header_bangbang_coins, null);
        mTvLevel = headeView.findViewById(R.id.tv_level);
        mTvCoinsNum = headeView.findViewById(R.id.tv_coins_num);
        mTvBangBangBi = headeView.findViewById(R.id.tv_bangbangbi);
        mAdapter = new BangBangCoinsAdapter(R.layout.item_bangbang_coins);
        mAdapter.addHeaderView(headeView);
        mRecyclerview.setAdapter(mAdapter);
        showLoadDialog();
        getData();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getBangbangCoins.id) {
            // The list is made visible on each coin response.
            mRecyclerview.setVisibility(View.VISIBLE);
            BangBangCoinsInfo data = (BangBangCoinsInfo) response.getData();
            if (data != null) {
                if (page == 1) {
                    stopRefresh();
                    mTvLevel.setText("等级" + data.getGrade());
                    mTvCoinsNum.setText(String.valueOf(data.getBbbTotal()));
                    mTvBangBangBi.setText(String.valueOf(data.getCurrencyTotal()));
                    mAdapter.setNewData(data.getFictitiousCurrencyChangeList());
                    // Paging compares the local page, not a page number sent by the server. For
                    // example, page 2 with totalPage 2 disables load-more, and page 1 with
                    // totalPage 2 enables it.
                    if (page < data.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.addData(data.getFictitiousCurrencyChangeList());
                    if (page < data.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // No data: stop the refresh spinner, mark a pending load-more as failed, and empty
                // the rows on page 1.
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

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getBangbangCoins.id) {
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
        // The page is raised only when the delayed runnable runs, so the next request goes out one
        // second after load-more is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page += 1;
                getData();
            }
        }, 1000);

    }
}
