/*
 * Shows a paged, pull-to-refresh list of the user's coupons for one status code, fetched with
 * MyHttp.getUserCoupons. initData reads the arguments from newInstance, initView builds the
 * adapter and registers for broadcasts, and setListener then hooks load-more and item clicks onto
 * that adapter. The shared page counter drives every request: refreshes and the coupon broadcast
 * reset it to 1, load-more raises it, a failed load-more lowers it, and onHttpResponse uses it to
 * choose between replacing and appending rows. When needResult is set, tapping a status-3 coupon
 * broadcasts it as GET_COUPON_INFO.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.CouponsAdapter;
import com.pelrovan.sy.base.BaseSwipeFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CouponsInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CouponsFragment extends BaseSwipeFragment implements HttpCallback,
        BaseQuickAdapter.RequestLoadMoreListener, BroadNotifyUtils.MessageReceiver, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CouponsAdapter mAdapter;
    /**
     * One-based page of the request in flight or last loaded.
     */
    private int page = 1;
    /**
     * Status sent to the server; 0 is stored as 3, and only 3 reacts to the refresh broadcast and
     * allows picking an item.
     */
    private int mStatus;
    private boolean needResult;


    /**
     * 获取优惠列表
     *
     * @param type 优惠券状态，0 按 3 处理
     * @param needResult 是否需要返回
     */
    public static CouponsFragment newInstance(int type, boolean needResult) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putBoolean("needResult",needResult);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mStatus = bundle.getInt("type");
        // For example, newInstance(0, true) lists and picks from status 3.
        if(mStatus==0){
            mStatus=3;
        }
        needResult = bundle.getBoolean("needResult");
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        BroadNotifyUtils.addReceiver(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CouponsAdapter(R.layout.item_coupons_list, 0);
        mRecyclerview.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setOnItemClickListener(this);
    }

    private void getData() {
        // The blocking dialog is shown only for a first page; later pages rely on the adapter's
        // load-more state.
        if (page == 1) {
            showLoadDialog();
        }
        MyHttp.getUserCoupons(mStatus, page, this);
    }

    /**
     * When not resumed, posts message 0, whose handler calls this method again, so the fetch is
     * retried until the fragment is resumed.
     */
    public synchronized void refreshData() {
        if (!isResumed()) {
            handler.sendEmptyMessage(0);
        } else {
            getData();
        }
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
        // Only the coupon request is handled; other action ids are ignored.
        if (actionId == API.getUserCoupons.id) {
            CouponsInfo info = (CouponsInfo) response.getData();
            if (info != null) {
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(info.getCouponList());
                    // With totalPage 3, page 1 enables load-more; with totalPage 1 it is disabled.
                    if (page < info.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.addData(info.getCouponList());
                    // Page 2 of 3 completes normally; page 3 of 3 ends load-more.
                    if (page < info.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                }
            } else {
                // A response without data clears the refresh spinner, fails a pending load-more,
                // and on the first page empties the list.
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
     * Message 0 is the deferred refreshData retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshData();
                    break;
            }
        }
    };


    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getUserCoupons.id) {
            stopRefresh();
            if (mAdapter.isLoading()) {
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page;
                // a failed first-page load leaves page unchanged.
                page--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

        //上拉加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000L);

    }


    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Only status-3 lists reload, starting again from page 1.
        if (receiverType == NoticeType.REFRESH_COUPONS&&mStatus==3) {
            page=1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addReceiver call made in initView.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        CouponsInfo.CouponListBean item=  (CouponsInfo.CouponListBean) adapter.getItem(position);
        // Only status-3 coupons can be picked, and only when the fragment was created with
        // needResult; the item goes out under the key "data".
        if(needResult&&item.getStatus()==3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            BroadNotifyUtils.sendReceiver(NoticeType.GET_COUPON_INFO,bundle);

        }

    }

}
