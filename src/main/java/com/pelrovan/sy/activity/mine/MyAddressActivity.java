/*
 * Lists the user's delivery addresses page by page and lets the user add, edit or delete an
 * address, or toggle its default flag. Every change ends with the list reloaded from page 1.
 * Update and delete responses call getAddress again, and a result from the add/edit screen does
 * the same unless this screen was opened in picking mode. The fromType extra chooses the mode:
 * with 1, tapping a row or finishing the add/edit screen returns an address to the caller and
 * closes this screen. page is the only paging state; refresh resets it, load-more raises it, and
 * the response handler uses it to choose between replacing and appending rows.
 */
package com.pelrovan.sy.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.MyAddressAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 我的地址
 */
public class MyAddressActivity extends BaseSwipeActivity implements View.OnClickListener, HttpCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyAddressAdapter mAdapter;
    /**
     * Page number sent with the next list request; 1 makes the response replace the rows, higher
     * values make it append.
     */
    private int page = 1;
    private int fromType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initData() {
        //1 点击item 回传地址 0 默认情况不做任何处理
        fromType = getIntent().getIntExtra("fromType", 0);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("我的收货地址");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAddressAdapter(R.layout.item_my_address);
        mRecyclerview.setAdapter(mAdapter);
        // The first page is requested as soon as the list is set up; either response callback
        // dismisses the load dialog.
        showLoadDialog();
        getAddress();
    }

    @Override
    protected void setListener() {
        mLlBottom.setOnClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void getAddress() {
        MyHttp.getAddressList(page, this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                // Passing null opens the add/edit screen for a new address; its result comes back
                // in onActivityResult.
                ActivityJumpUtils.jumpToAddAddressActivity(this, null);
                break;
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getAddressList.id) {
            // The add button is shown once a list response has arrived, even one without data.
            mLlBottom.setVisibility(View.VISIBLE);
            MyAddressInfo data = (MyAddressInfo) response.getData();
            if (data != null) {
                if (page == 1) {
                    stopRefresh();
                    mAdapter.setNewData(data.getList());
                    // Load-more is offered only while the server reports more pages. For example,
                    // currentPage 1 of totalPage 3 enables it, and 3 of 3 disables it.
                    if (data.getCurrentPage() < data.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.addData(data.getList());
                    // loadMoreComplete lets the footer request again; loadMoreEnd shows the end of
                    // the list and stops further load-more calls.
                    if (data.getCurrentPage() < data.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // No data: stop whichever spinner is running, mark a pending load-more as failed,
                // and empty the list on page 1.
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
        } else if (actionId == API.updateAddress.id) {
            // After a change the list is reloaded from the first page, replacing the rows shown.
            page = 1;
            getAddress();
        } else if (actionId == API.deleteAddress.id) {
            page = 1;
            getAddress();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's address object goes back to the caller as the "data" extra with
        // RESULT_OK.
        if (fromType == 1) {//只在这种情况回传
            List<MyAddressInfo.ListBean> list = adapter.getData();
            Intent intent = new Intent();
            intent.putExtra("data", list.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<MyAddressInfo.ListBean> list = adapter.getData();
        switch (view.getId()) {
            case R.id.tv_edit:
                updateAdd(list, position);
                break;
            case R.id.tv_delete:
                showConfirmDialog(list, position);
                break;
            case R.id.check_default:
                setDefaultAdd(list, position);
                break;
        }
    }

    /**
     * Deletion happens only from the dialog's confirm button; cancel just closes the dialog.
     */
    private void showConfirmDialog(List<MyAddressInfo.ListBean> list, int position) {
        new AlertDialog.Builder(this).setMessage("确认要删除吗")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteAdd(list, position);
                    }
                }).show();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that the response handler takes the append
        // branch.
        page += 1;
        getAddress();
    }

    /**
     * Toggles the default flag of the tapped address. The opposite of its current isDefaultAddress
     * value is sent with its id and coordinates, the text fields go as empty strings, and the
     * update response then reloads the list.
     */
    private void setDefaultAdd(List<MyAddressInfo.ListBean> list, int position) {
        showLoadDialog();
        MyAddressInfo.ListBean listBean = list.get(position);
        MyHttp.updateAddress("",
                "",
                "",
                "",
                "",
                "", !listBean.isDefaultAddress(), listBean.getInfraReceAddressId(), listBean.getLng(), listBean.getLat(), this);
    }

    private void updateAdd(List<MyAddressInfo.ListBean> list, int position) {
        ActivityJumpUtils.jumpToAddAddressActivity(this, list.get(position));
    }

    private void deleteAdd(List<MyAddressInfo.ListBean> list, int position) {
        showLoadDialog();
        MyAddressInfo.ListBean listBean = list.get(position);
        MyHttp.deleteAddress(listBean.getInfraReceAddressId(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is acted on.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == ActivityJumpUtils.REQUEST_ADD_ADDRESS) {
                if (fromType == 1) {//只在这种情况回传
                    // In picking mode the add/edit screen's result intent is forwarded unchanged
                    // to this screen's caller.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    page = 1;
                    getAddress();
                }
            }
        }
    }
}
