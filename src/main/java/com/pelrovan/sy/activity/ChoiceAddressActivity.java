/*
 * Lets the user pick a delivery address and hands it back to the caller. A header above the list
 * shows a location, first from the "bdLocation" extra and later from any REFRESH_LOCATION message
 * carrying a "location" parcel. Those messages reach onMessage through the receiver registered in
 * initData and removed in onDestroy. Saved addresses load page by page through
 * MyHttp.getAddressList, starting over at page 1 on every onResume while logged in. Tapping an
 * address stores its coordinates in preferences, returns it as "data" with RESULT_OK, and
 * finishes.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ChoiceAddressAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.LocationManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.ChoiceAddressInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAddressActivity extends BaseActivity implements View.OnClickListener, BroadNotifyUtils.MessageReceiver, HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title)
    TitleView mTitle;
    /**
     * These three header views are looked up in the header inflated in initView, not bound from
     * the activity layout, so they are null until initView runs; setListener needs mIvLocation to
     * be set.
     */
    private ImageView mIvLocation;
    private TextView mTvCity;
    private TextView mTvStreet;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    private List<ChoiceAddressInfo> mList = new ArrayList<>();
    private ChoiceAddressAdapter mAdapter;
    /**
     * Location passed in by the caller; when it is null the header keeps its layout text.
     */
    private BDLocation mBDLocation;
    /**
     * One-based page of the last address request; responses read it to choose between replacing
     * and appending.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choice_address;
    }

    @Override
    protected void initData() {
        BroadNotifyUtils.addReceiver(this);
        mBDLocation = getIntent().getParcelableExtra("bdLocation");

    }

    @Override
    protected void initView() {
        mTitle.setTitle("选择收货地址");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChoiceAddressAdapter(R.layout.item_choice_address);
        // The header is inflated without a parent and added as an adapter header, so it scrolls
        // together with the addresses.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_add_address_head, null);
        mTvStreet = (TextView) headerView.findViewById(R.id.tv_street);
        mTvCity = (TextView) headerView.findViewById(R.id.tv_city);
        mIvLocation = (ImageView) headerView.findViewById(R.id.iv_location);
        mBDLocation = getIntent().getParcelableExtra("bdLocation");
        if (mBDLocation != null) {
            mTvStreet.setText(mBDLocation.getStreet());
            // City and district are joined with no separator.
            mTvCity.setText(mBDLocation.getCity() + mBDLocation.getDistrict());
        }
        mAdapter.addHeaderView(headerView);
        // Load-more is attached to this RecyclerView, so the adapter calls onLoadMoreRequested as
        // the list reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mRecyclerview.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserUtils.isLogin()) {
            // Coming back (e.g. from adding an address) reloads from the first page, which
            // replaces the list instead of appending the current page again.
            page = 1;
            MyHttp.getAddressList(page, this);
        }
    }

    @Override
    protected void setListener() {
        mIvLocation.setOnClickListener(this);
        mLlBottom.setOnClickListener(this);
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The coordinates are narrowed to float for the "lat" and "lon" preferences, while
                // the whole item goes back in the result intent.
                MyAddressInfo.ListBean data = (MyAddressInfo.ListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                PreferenceUtils.putFloat(ChoiceAddressActivity.this, "lat", (float) data.getLat());
                PreferenceUtils.putFloat(ChoiceAddressActivity.this, "lon", (float) data.getLng());
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The bottom bar opens the add-address screen with no address; when that screen closes,
        // onResume reloads page 1.
        switch (v.getId()) {
            case R.id.iv_location:
                location();
                break;
            case R.id.ll_bottom:
                ActivityJumpUtils.jumpToAddAddressActivity(this, null);
                break;
        }
    }

    private void location() {
        // The dialog stays up until a REFRESH_LOCATION message reaches onMessage; each tap starts
        // a new LocationManager on the application context.
        mLoadDialog.setMessage("正在定位...");
        mLoadDialog.show();
        new LocationManager(MyApplication.getContext()).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            // location result broadcast
            case NoticeType.REFRESH_LOCATION:
                mLoadDialog.dismiss();
                BDLocation location = bundle.getParcelable("location");
                if (location != null) {
                    // A location with an empty street leaves the previous header text in place,
                    // and so does a null location, though the dialog is still dismissed.
                    if (!TextUtils.isEmpty(location.getStreet())) {
                        mTvStreet.setText(location.getStreet());
                        mTvCity.setText(location.getCity() + location.getDistrict());
                    }
                }
                break;
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Only address-list responses are handled; other action ids are ignored.
        if (actionId == API.getAddressList.id) {
            // The add-address bar is revealed by the first list response, whether or not it has
            // data.
            mLlBottom.setVisibility(View.VISIBLE);
            MyAddressInfo info = (MyAddressInfo) response.getData();
            if (info != null) {
                if (page == 1) {
                    // Page 1 replaces the list. Load-more is enabled only while currentPage is
                    // below totalPage: 1 of 2 enables it, and 1 of 1 disables it.
                    mAdapter.setNewData(info.getList());
                    if (info.getCurrentPage() < info.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Later pages append; a page below the total keeps the footer ready for more,
                    // and the last page ends it.
                    mAdapter.addData(info.getList());
                    if (info.getCurrentPage() < info.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // With no data, a failed load-more is reported and its page stepped back, so the
                // retry asks for it again. On the first page the list is cleared.
                dismissLoadDialog();
                if (mAdapter.isLoading()) {
                    page--;
                    mAdapter.loadMoreFail();
                } else if (page == 1) {
                    mAdapter.setNewData(null);
                }
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed next page is stepped back and reported, so the footer's retry asks for it again.
        if (actionId == API.getAddressList.id && mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances only when a request is actually sent, which happens only while logged
        // in.
        if (UserUtils.isLogin()) {
            page++;
            MyHttp.getAddressList(page, this);
        }
    }
}
