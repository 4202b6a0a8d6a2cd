/*
 * Shows the wallet screen: a header with the total balance above a paged list of transfers, plus a
 * recharge button. Each onResume calls onRefresh, which resets page to 1 and calls
 * MyHttp.getWallet with this activity as callback. Scrolling to the list's end calls
 * onLoadMoreRequested, which waits a second, bumps page and fetches again. onHttpResponse and
 * onError read the shared page field to decide whether to replace or append the list, and which
 * footer state to show.
 */
package com.pelrovan.sy.activity.mine;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.WalletAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.WalletInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MyWalleActivity extends BaseSwipeActivity implements HttpCallback, BaseQuickAdapter.RequestLoadMoreListener ,View.OnClickListener{
    @BindView(R.id.titleView)
    TitleView mTitleView;
    private WalletAdapter mAdapter;
    /**
     * Page being requested: 1 after a refresh, raised by each load-more and lowered again when a
     * load-more fails.
     */
    private int page = 1;
    private TextView mTvAllMoney;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.bt_recharge)
    Button mBtRecharge;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_walle;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitleView.setTitle("我的钱包");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The header belongs to the adapter, so the balance scrolls with the transfer rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_my_wallet,null);
        mTvAllMoney = (TextView) headView.findViewById(R.id.tv_all_money);
        mAdapter = new WalletAdapter(R.layout.item_my_wallet);
        mAdapter.addHeaderView(headView);
        mRecyclerview.setAdapter(mAdapter);
        // The dialog opened here is closed by whichever of onHttpResponse or onError comes back
        // first.
        showLoadDialog();
    }

    private void getData() {

        MyHttp.getWallet(page,this);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnLoadMoreListener(this,mRecyclerview);
        mBtRecharge.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        page=1;
        getData();
    }

    @Override
    public void onBefore(BaseResponse responsed, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        // Only the wallet-list action is handled, and responses for any other id are ignored.
        if(id == API.getWalletList.id){
            mRecyclerview.setVisibility(View.VISIBLE);
            mBtRecharge.setVisibility(View.VISIBLE);

            WalletInfo walletInfo = (WalletInfo) response.getData();
            if (walletInfo != null) {
                // Page 1 replaces the rows and the balance. With totalPage 3, 1 < 3 turns
                // load-more on; with totalPage 1 it stays off.
                if (page == 1) {
                    stopRefresh();
                    mTvAllMoney.setText("¥"+ DoubleUtils.format(walletInfo.getTotalBalance()));
                    mAdapter.setNewData(walletInfo.getTransfers());
                    if (page < walletInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Later pages append. On page 3 of 3 the check fails, so loadMoreEnd shows the
                    // no-more footer instead of allowing another request.
                    mAdapter.addData(walletInfo.getTransfers());
                    if (page < walletInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // With no data, both spinners are stopped, a pending load-more is marked failed,
                // and a first page empties the list.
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
        if (actionId == API.getWalletList.id) {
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
        // The page bump happens inside the delayed runnable, so page still holds the last loaded
        // page during the one-second wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        },1000);
    }

    @Override
    public void onClick(View view) {
        // Only the recharge button has a case; any other clicked view falls through and does
        // nothing.
        switch (view.getId()){
            case R.id.bt_recharge:
                ActivityJumpUtils.jumpToReChargeActivity(this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in initView, so returning from the recharge screen
        // refetches the data from page 1.
        onRefresh();
    }

}
