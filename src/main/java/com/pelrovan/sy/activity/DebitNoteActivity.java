/*
 * Shows a paged list of invoice-title rows and lets the user pick one, edit one or toggle its
 * check box. Each page comes from MyHttp.getDebitList and arrives in onHttpResponse, where page 1
 * replaces the adapter's data and later pages append to it. The shared page field is the only
 * cursor: pull-to-refresh, the REFRESH_DEBIT broadcast and a finished updateDebit reset it to 1,
 * load-more increments it, and failed load-mores step it back. Tapping a row returns it to the
 * caller and closes the screen. The broadcast receiver is registered in initView and removed in
 * onDestroy.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.DebitAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DebitInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class DebitNoteActivity extends BaseSwipeActivity implements View.OnClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    /**
     * One-based page number that the next getData call sends; reset to 1 whenever the whole list
     * should be reloaded.
     */
    private int page = 1;
    private DebitAdapter mAdapter;
    /**
     * Holds only the most recent page response; earlier pages live only in the adapter.
     */
    private DebitInfo mDebitInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_debit_note;
    }

    @Override
    protected void initData() {
        showLoadDialog();
        getData();
    }

    private void getData() {
        MyHttp.getDebitList(page, this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("发票抬头");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DebitAdapter(R.layout.item_debit);
        mRecyclerview.setAdapter(mAdapter);
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected void setListener() {
        mLlBottom.setOnClickListener(this);
        // Attaching load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list nears its end, if load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                // Passing null opens the add screen with no row, unlike the edit icon, which
                // passes the tapped row.
                ActivityJumpUtils.jumpToAddDebitActivity(this, null);
                break;
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getDebitList.id) {
            dismissLoadDialog();
            mDebitInfo = (DebitInfo) response.getData();
            if (mDebitInfo != null) {
                // The first page replaces the list and decides whether load-more is available,
                // e.g. currentPage 1 of totalPage 3 enables it and 3 of 3 disables it.
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(mDebitInfo.getList());
                    if (mDebitInfo.getCurrentPage() < mDebitInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Later pages append; e.g. page 2 of 3 ends with loadMoreComplete so scrolling
                    // can ask for page 3, and page 3 of 3 ends with loadMoreEnd.
                    mAdapter.addData(mDebitInfo.getList());
                    if (mDebitInfo.getCurrentPage() < mDebitInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        //数据全部加载完毕
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    stopRefresh();
                }
                if (mAdapter.isLoading()) {
                    // page has already been incremented for this request. It is stepped back, so
                    // the footer's retry asks for the same page again.
                    page--;
                    mAdapter.loadMoreFail();
                } else if (page == 1) {
                    // An empty first page clears whatever rows were shown before.
                    mAdapter.setNewData(null);
                }
            }

        } else if (actionId == API.updateDebit.id) {
            dismissLoadDialog();
            // After an update the list reloads from page 1, so every row's check state comes from
            // the server again.
            page = 1;
            getData();
        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed list request stops the refresh spinner, and a failed load-more steps its page
        // back so the footer's retry asks for it again.
        dismissLoadDialog();
        if (actionId == API.getDebitList.id) {
            stopRefresh();
            if (mAdapter.isLoading()) {
                page--;
                mAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, which is why the failure paths above decrement
        // it.
        page++;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<DebitInfo.ListBean> data = adapter.getData();
        Intent intent = new Intent();
        // The chosen row travels back as a Serializable or Parcelable extra, as putExtra requires
        // for an object value.
        intent.putExtra("data", data.get(position));
        // The caller receives the chosen row under the "data" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<DebitInfo.ListBean> data = adapter.getData();
        DebitInfo.ListBean listBean = data.get(position);
        switch (view.getId()) {
            case R.id.check:
                CheckBox checkBox = (CheckBox) view;
                showLoadDialog();
                // The whole row is sent back unchanged except for the checked flag, which is read
                // from the box after the click has toggled it.
                MyHttp.updateDebit(listBean.getInvoiceId(), listBean.getIssueType(), listBean.getTitle(), listBean.getBankName(), listBean.getBankAccount(),
                        listBean.getAddress(), listBean.getTel(), checkBox.isChecked(), listBean.getInvoiceCode(), this);
                break;
            case R.id.iv_edit:
                ActivityJumpUtils.jumpToAddDebitActivity(this, listBean);
                break;
        }

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Other broadcast types are ignored.
        if (receiverType == NoticeType.REFRESH_DEBIT) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }
}
