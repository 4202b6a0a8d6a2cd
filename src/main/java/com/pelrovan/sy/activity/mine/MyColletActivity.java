/*
 * Shows a paged list of collected items, fetched by MyHttp.getCollectList with the current page
 * and returned to this activity as the HttpCallback. Pull-to-refresh resets page to 1. The
 * adapter's load-more footer raises page after a one-second delay. onHttpResponse replaces the
 * list on page 1 and appends on later pages, and it enables or ends load-more by comparing the
 * current page with the total page count. Tapping an item opens its details only when status is 2;
 * tapping the delete icon stores the row position, asks for confirmation, and removes that row
 * when the cancel request succeeds.
 */
package com.pelrovan.sy.activity.mine;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.CollectAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.dialog.DoubleChoiceDialog;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CollectInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 类功能介绍：我的收藏界面
 */
public class MyColletActivity extends BaseSwipeActivity implements HttpCallback,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * One-based page index sent with each list request. Refresh, load-more and error handling all
     * read or change it, and onHttpResponse uses it to choose between replacing and appending.
     */
    private int page = 1;
    private CollectAdapter mAdapter;
    /**
     * Row picked for removal, read when the cancelCollection response arrives; a second delete
     * chosen before that reply replaces it.
     */
    private int mDeletPosition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_collet;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitleView.setTitle("我的收藏");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectAdapter(R.layout.item_my_collet);
        mRecyclerview.setAdapter(mAdapter);
        // The loading dialog shown here is closed by whichever of onHttpResponse or onError runs
        // first.
        showLoadDialog();
        getData();
    }

    private void getData() {
        MyHttp.getCollectList(page, this);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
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
        if (actionId == API.getCollectList.id) {
            CollectInfo collectInfo = (CollectInfo) response.getData();
            if (collectInfo != null) {
                // The first page replaces the list. For example, currentPage 1 of totalPage 3
                // keeps load-more on, while 1 of 1 turns it off.
                if (page == 1) {
                    //刷新
                    stopRefresh();
                    mAdapter.setNewData(collectInfo.getList());
                    if (collectInfo.getCurrentPage() < collectInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Later pages are appended. For example, currentPage 2 of 3 marks the load
                    // complete so the footer can ask for page 3, while 3 of 3 shows the end
                    // footer.
                    mAdapter.addData(collectInfo.getList());
                    if (collectInfo.getCurrentPage() < collectInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // With null data, both spinners are stopped, and on the first page the list is
                // emptied.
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
        } else if (actionId == API.cancelCollection.id) {
            // Removes the stored position, then notifyDataSetChanged redraws every row.
            mAdapter.remove(mDeletPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getCollectList.id) {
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
        // page is raised only inside the delayed task, so the request goes out one second after
        // the footer asks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectInfo.ListBean data = (CollectInfo.ListBean) adapter.getData().get(position);
        int status = data.getStatus();
        // Only status 2 opens the goods details; status 3 shows a toast, and any other status does
        // nothing.
        if (status == 2) {
            ActivityJumpUtils.jumpToGoodsDetailsActivity(this, data.getDetailId());
        } else if (status == 3) {
            Utils.showToast("商品已下架");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mDeletPosition = position;
                long detailsId = mAdapter.getData().get(position).getDetailId();
                showTipsDialog(detailsId);
                break;
        }
    }

    /**
     * The left button confirms: it shows the loading dialog and sends the cancel request for
     * detailsId. The right button only closes the dialog.
     */
    public void showTipsDialog(final long detailsId) {
        final DoubleChoiceDialog dialog = new DoubleChoiceDialog(this);
        dialog.setTitle("是否确认取消收藏");
        dialog.setOnDoubleClickListener(new DoubleChoiceDialog.OnDoubleClickListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                showLoadDialog();
                MyHttp.cancelCollect(detailsId, MyColletActivity.this);
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
