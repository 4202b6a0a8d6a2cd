/*
 * Shows a paged list of claimable coupons and lets the user claim one. Loading starts at page 1 in
 * initView. Pull-to-refresh resets page to 1, and load-more increments it after a one-second
 * delay; both request through getData. Responses for page 1 replace the list and later pages are
 * appended, with further loading allowed only while page is below the server's total page count.
 * Tapping a child view of an item records its position and requests the claim; a successful claim
 * removes that row and broadcasts a coupons refresh.
 */
package com.pelrovan.sy.activity.mine;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.CouponsAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CouponsInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 优惠券
 */

public class GetCouponsActivity extends BaseSwipeActivity implements HttpCallback,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private CouponsAdapter mAdapter;
    /**
     * The page most recently requested, starting at 1; it is changed before each request and read
     * again when the answer arrives.
     */
    private int page = 1;
    /**
     * The row whose claim request is in flight; the claim response removes this index.
     */
    private int mDeletePosition;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_get_coupons;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("优惠劵");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponsAdapter(R.layout.item_coupons_list, 1);
        mRecyclerview.setAdapter(mAdapter);
        showLoadDialog();
        getData();
    }

    private void getData() {
        MyHttp.getCouponsList(page, this);
    }

    @Override
    protected void setListener() {

        mAdapter.setOnItemChildClickListener(this);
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
        if (actionId == API.getCouponsList.id) {
            CouponsInfo couponsInfo = (CouponsInfo) response.getData();
            if (couponsInfo != null) {
                // With a total of 3 pages: page 1 replaces the list and enables load-more; page 2
                // appends and completes; page 3 appends and calls loadMoreEnd, so no further
                // requests follow.
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(couponsInfo.getCouponList());
                    if (page < couponsInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.addData(couponsInfo.getCouponList());
                    if (page < couponsInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // A null body is handled like an empty result: the spinners stop, a pending
                // load-more is marked failed, and on page 1 the list is cleared.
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
        } else if (actionId == API.getCoupons.id) {
            mAdapter.remove(mDeletePosition);
            mAdapter.notifyDataSetChanged();
            Utils.showToast("领取成功");
            // Other screens that listen for REFRESH_COUPONS can reload after a coupon is claimed.
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_COUPONS, null);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getCouponsList.id) {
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

        // page is incremented only when the delayed task runs, so the decrement in onError undoes
        // exactly this step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        mDeletePosition = position;

        // The position indexes the adapter's current data, so the claim uses the coupon id of the
        // tapped row.
        CouponsInfo.CouponListBean couponListBean = (CouponsInfo.CouponListBean) adapter.getData().get(position);
        showLoadDialog();
        MyHttp.getCoupons(couponListBean.getCouponId(), this);
    }
}
