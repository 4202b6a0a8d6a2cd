/*
 * Runs a home screen as one RecyclerView whose first two rows are a header item and an in-list tab
 * row, followed by one content row per recommended goods entry. initData seeds the two header
 * models and starts the banner, kind and category requests. Each response reaches onHttpResponse,
 * is matched by actionId, written into the models in mItems and redrawn. The category response
 * fills both tab sets, rebuilds a sticky TabLayout that appears once the list scrolls past the
 * header, and requests goods for the first category; tapping a tab requests goods for that
 * category. Location broadcasts and hand-picked addresses update the delivery label and fetch a
 * notice.
 */
package com.pelrovan.sy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.ChoiceAddressActivity;
import com.pelrovan.sy.activity.mine.AddressSelectActivity;
import com.pelrovan.sy.adapter.HomeStickyAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.dialog.SingleChoiceDialog;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.LocationManager;
import com.pelrovan.sy.modle.AllCategoryInfo;
import com.pelrovan.sy.modle.AreaInfo;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CategoryInfo;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;
import com.pelrovan.sy.modle.GoodsRecommentInfo;
import com.pelrovan.sy.modle.HomeItemInfo;
import com.pelrovan.sy.modle.HomeTabInfo;
import com.pelrovan.sy.modle.HomeTopInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.CatchLinearManager;
import com.pelrovan.sy.view.HomeItemVContent;
import com.pelrovan.sy.view.HomeItemVTab;
import com.pelrovan.sy.view.HomeItemVTop;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentNew extends BaseNoImmersionAndNoLazyFragment implements BroadNotifyUtils.MessageReceiver, HttpCallback {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_choice_add)
    TextView mTvChoiceAdd;
    @BindView(R.id.body_tabLayout)
    TabLayout mStickyTab;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Backing list shared with mAdapter. Index 0 holds the HomeTopInfo and index 1 the
     * HomeTabInfo, which onHttpResponse casts by position. initBodyList removes only HomeItemInfo
     * rows, so the two headers stay first.
     */
    private List<Object> mItems;
    private HomeStickyAdapter mAdapter;
    /**
     * True after a location broadcast with a non-empty address string. False after an empty one,
     * which also schedules a location retry.
     */
    private boolean locationSuccessed = false;
    /**
     * Last location received by broadcast, passed to ChoiceAddressActivity as the "bdLocation"
     * extra. It stays null until the first broadcast arrives.
     */
    private BDLocation mBDLocation;
    private HomeItemVTab mHomeItemVTab;
    /**
     * Set true while a getGoodsRecomment request started from a tab tap is in flight. Further taps
     * then only move the sticky tab and send no new request. It is cleared when the
     * getGoodsRecomment response or an error arrives.
     */
    private boolean isLoadingRecommend;
    private CatchLinearManager mCatchLinearManager;
    /**
     * Skips forwarding the first selection event the sticky tab listener sees, so that event does
     * not drive the in-list tab row.
     */
    private boolean isFirstTime = true;
    /**
     * Created once in initView and reused by notAreaDialog. onHttpResponse checks isShowing before
     * showing it again.
     */
    private SingleChoiceDialog mDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(mActivity, mLlTitle);
        // Registers this fragment for onMessage broadcasts. onDestroy removes it.
        BroadNotifyUtils.addReceiver(this);
        // Hidden until the scroll listener finds the header row scrolled off.
        mStickyTab.setVisibility(View.GONE);
        mDialog = new SingleChoiceDialog(getContext());
        initRv();
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Kept so the getNotice response can push its text straight into the header view binder.
     */
    private HomeItemVTop homeItemVTop;

    /**
     * Maps each model class to the item view that draws it, so each element of mItems is drawn by
     * the view registered for its class.
     */
    private void initRv() {
        mCatchLinearManager = new CatchLinearManager(mActivity);
        mRecyclerView.setLayoutManager(mCatchLinearManager);
        mAdapter = new HomeStickyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        homeItemVTop = new HomeItemVTop(getChildFragmentManager(), mActivity);
        mAdapter.register(HomeTopInfo.class, homeItemVTop);
        mHomeItemVTab = new HomeItemVTab();
        mAdapter.register(HomeTabInfo.class, mHomeItemVTab);
        mAdapter.register(HomeItemInfo.class, new HomeItemVContent(mActivity));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!locationSuccessed) {
        }
    }

    @Override
    protected void initData() {
        // The two header models are added before any request, so every response finds them at
        // indices 0 and 1.
        mItems = new ArrayList<>();
        mItems.add(new HomeTopInfo());
        mItems.add(new HomeTabInfo());
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
        // These four requests run at once, and their responses are handled separately in
        // onHttpResponse in whatever order they arrive.
        MyHttp.getBanner(this);
        MyHttp.getFirstKind(this);
        MyHttp.getCategory(this);
        MyHttp.getAllKind(this);
    }

    private void laod() {

    }

    @Override
    protected void setListener() {

        mHomeItemVTab.setOnTabSelectedListener(new HomeItemVTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, long activityId) {
                // While a tapped request is in flight, further taps only move the sticky tab. The
                // flag is cleared in onHttpResponse or onError.
                if (!isLoadingRecommend) {
                    showLoadDialog();
                    MyHttp.getGoodsRecomment(activityId, HomeFragmentNew.this);
                    isLoadingRecommend = true;
                }
                // Mirrors the tap onto the sticky tab. This assumes mStickyTab has a tab at the
                // same position, which refreshStickyTab creates as one tab per category.
                mStickyTab.getTabAt(position).select();
            }
        });
        // Pull-to-refresh repeats the initData requests without reseeding mItems. It also posts
        // message 1, which restarts location after 5000 ms. The spinner stops on the first
        // response or error.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyHttp.getBanner(HomeFragmentNew.this);
                MyHttp.getFirstKind(HomeFragmentNew.this);
                MyHttp.getCategory(HomeFragmentNew.this);
                MyHttp.getAllKind(HomeFragmentNew.this);
                mHandler.sendEmptyMessageDelayed(1, 5000);
            }
        });
        mStickyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recolours every tab: the selected one gets black text and an enabled indicator,
                // the others grey text and a disabled indicator. Each tab needs the custom view
                // set in refreshStickyTab.
                for (int i = 0; i < mStickyTab.getTabCount(); i++) {
                    View view = mStickyTab.getTabAt(i).getCustomView();
                    TextView tv = view.findViewById(R.id.title);
                    TextView tvIndicator = view.findViewById(R.id.tv_indicator);

                    if (tab.getPosition() == i) {
                        tv.setTextColor(Global.getColor(R.color.color_000000));
                        tvIndicator.setEnabled(true);
                    } else {
                        tv.setTextColor(Global.getColor(R.color.color_888888));
                        tvIndicator.setEnabled(false);
                    }
                }
                if (!isFirstTime) {
                    Utils.eCut("StickyTAG:" + tab.getTag());
                    // Forwards the sticky selection to the in-list tab row so both stay on the
                    // same position.
                    mHomeItemVTab.setTabSelected(tab.getPosition());
                }
                isFirstTime = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header row. Once the first visible position is 1 or more, the
                // in-list tab row is at or above the top, so the sticky copy is shown. For
                // example, with the header scrolled away, position 1 is first and the sticky tab
                // becomes VISIBLE.
                if (mCatchLinearManager.findFirstVisibleItemPosition() >= 1) {
                    mStickyTab.setVisibility(View.VISIBLE);
                } else {
                    mStickyTab.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.ll_search, R.id.tv_choice_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                ActivityJumpUtils.jumpToSearchActivity(getActivity());
                break;
            case R.id.tv_choice_add:
                // Logged-in users pick a saved address and get the current location passed along;
                // others pick a POI. Each path uses its own request code, which onActivityResult
                // uses to decide how to read the result.
                if (UserUtils.isLogin()) {
                    Intent intent = new Intent(getActivity(), ChoiceAddressActivity.class);
                    intent.putExtra("bdLocation", mBDLocation);
                    startActivityForResult(intent, ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE);
                } else {
                    Intent intent = new Intent(getActivity(), AddressSelectActivity.class);
                    startActivityForResult(intent, ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE_WITHOUT_LOGIN);
                }
                break;
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        if (receiverType == NoticeType.REFRESH_LOCATION) {
            // The "location" parcelable is read and dereferenced at once, so a broadcast of this
            // type must carry it.
            mBDLocation = bundle.getParcelable("location");

            // An empty address string counts as a failed fix. The label shows a failure message,
            // and message 1 retries location after 5000 ms.
            if (TextUtils.isEmpty(mBDLocation.getAddrStr())) {
                mTvChoiceAdd.setText("送至：定位失败!");
                locationSuccessed = false;
                mHandler.sendEmptyMessageDelayed(1, 5000);
            } else {
                locationSuccessed = true;
                // On success the area check runs, the coordinates are stored as floats (narrowed
                // from double), the label shows city, district and street, and the notice is
                // fetched. The MyHttp calls take longitude before latitude.
                isCanDeliverArea(mBDLocation.getLatitude(), mBDLocation.getLongitude());
                PreferenceUtils.putFloat(mActivity, "lat", (float) mBDLocation.getLatitude());
                PreferenceUtils.putFloat(mActivity, "lon", (float) mBDLocation.getLongitude());
                mTvChoiceAdd.setText("送至：" + mBDLocation.getCity() + mBDLocation.getDistrict() + mBDLocation.getStreet());
                MyHttp.getNotice(mBDLocation.getLongitude(), mBDLocation.getLatitude(), this);
            }
        }
    }

    /**
     * Only message 1 is acted on: it starts a fresh LocationManager with the application context.
     * Every message is reported as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //定位服务
                    new LocationManager(MyApplication.getContext()).start();
                    break;
            }
            return true;
        }
    });

    private void isCanDeliverArea(double latitude, double longitude) {
        Utils.eCut("经度：" + longitude + ",纬度：" + latitude);
        // Longitude goes first, then latitude, with an empty third argument.
        MyHttp.checkArea(longitude, latitude, "", this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Every response dismisses the loading dialog and stops the refresh spinner. The first of
        // the four refresh responses therefore ends the spinner.
        dismissLoadDialog();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (actionId == API.checkArea.id) {
            AreaInfo areaInfo = (AreaInfo) response.getData();
            // The out-of-area dialog shows only when the check fails and the dialog is not already
            // up, so repeated location results do not stack it.
            if (!areaInfo.isCheckRail()) {
                if (mDialog == null || !mDialog.isShowing()) {
                    notAreaDialog();
                }
            }
        } else if (actionId == API.getBanner.id) {
            BannerInfo bannerInfo = (BannerInfo) response.getData();
            HomeTopInfo topInfo = (HomeTopInfo) mItems.get(0);
            topInfo.setBannerInfo(bannerInfo);
            mAdapter.notifyDataSetChanged();
        } else if (actionId == API.getFirstKind.id) {
            dismissLoadDialog();
            GoodsFirstKindInfo goodsFirstKindInfo = (GoodsFirstKindInfo) response.getData();
            HomeTopInfo topInfo = (HomeTopInfo) mItems.get(0);
            topInfo.setGoodsFirstKindInfo(goodsFirstKindInfo);
            mAdapter.notifyDataSetChanged();
        } else if (actionId == API.getCategory.id) {
            // A null or empty category list leaves both tab sets unchanged and requests no goods.
            List<CategoryInfo> data = (ArrayList<CategoryInfo>) response.getData();
            if (data != null && data.size() > 0) {
                HomeTopInfo topInfo = (HomeTopInfo) mItems.get(0);
                topInfo.setCategoryInfos(data);
                HomeTabInfo homeTabInfo = (HomeTabInfo) mItems.get(1);
                homeTabInfo.setCategoryInfos(data);
                //默认加载第一个
                MyHttp.getGoodsRecomment(data.get(0).getActivityId(), this);
                mAdapter.notifyDataSetChanged();
                refreshStickyTab(data);
            }
        } else if (actionId == API.getSecondKind.id) {
            AllCategoryInfo allCategoryInfo = (AllCategoryInfo) response.getData();
            List<AllCategoryInfo.CommodityKindsBeanXX> commodityKinds = allCategoryInfo.getCommodityKinds();
            HomeTopInfo topInfo = (HomeTopInfo) mItems.get(0);
            topInfo.setAllCategoryList(commodityKinds);
            mAdapter.notifyDataSetChanged();
        } else if (actionId == API.getGoodsRecomment.id) {
            List<GoodsRecommentInfo> listData = (List<GoodsRecommentInfo>) response.getData();
            initBodyList(listData);
            // Cleared only after the list is rebuilt, letting the next tab tap send a request.
            isLoadingRecommend = false;
        } else if (actionId == API.getNotice.id) {
            // The notice text lives on the header view binder rather than in mItems.
            // notifyDataSetChanged then redraws it.
            homeItemVTop.setNotice((String) response.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 动态设置吸顶的 TabLayout
     *
     * @param data
     */
    private void refreshStickyTab(List<CategoryInfo> data) {
        // Rebuilds the sticky tabs from scratch. More than five categories use scrollable mode and
        // five or fewer use fixed mode: 6 gives scrollable, 5 gives fixed. Each tab's tag holds
        // its category's activityId.
        if (data != null) {
            if (data.size() > 5) {
                mStickyTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mStickyTab.setTabMode(TabLayout.MODE_FIXED);
            }
            mStickyTab.removeAllTabs();
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null);
                TextView tv = view.findViewById(R.id.title);
                TextView tvIndicator = view.findViewById(R.id.tv_indicator);
                TabLayout.Tab tab = mStickyTab.newTab();
                tv.setText(data.get(i).getActivityName());
                tv.setTextSize(12);
                if (i == 0) {
                    tv.setTextColor(Global.getColor(R.color.color_000000));
                    tvIndicator.setEnabled(true);
                } else {
                    // Tabs other than the first leave the indicator in its layout's default
                    // enabled state.
                    tv.setTextColor(Global.getColor(R.color.color_888888));
                }
                tab.setCustomView(view);
                tab.setTag(data.get(i).getActivityId());
                // Adding the first tab as selected raises the sticky onTabSelected callback.
                mStickyTab.addTab(tab, i == 0);
            }
        }
    }

    /**
     * Only the first GoodsRecommentInfo in the response is used. An empty list shows no goods.
     */
    private void initBodyList(List<GoodsRecommentInfo> listData) {

        // Only the first GoodsRecommentInfo is read. An empty response gives an empty detail list,
        // so only the old rows are removed.
        List<GoodsRecommentInfo.DetailListBean> detailList = listData.isEmpty()
                ? new ArrayList<GoodsRecommentInfo.DetailListBean>() : listData.get(0).getDetailList();

        // The row count is captured before removal to size the removal notice. For example, 2
        // headers plus 4 goods gives 6, so 4 rows from index 2 are reported removed. Then 3 new
        // entries are reported inserted at 2.
        int shown = mItems.size();
        // With only the two headers present nothing is removed, and shown minus 2 is 0.
        if (mItems.size() > 2) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) instanceof HomeItemInfo) {
                    mItems.remove(mItems.get(i));
                    // Steps back after each removal so the element shifted into index i is checked
                    // too.
                    i--;
                }
            }
        }
        mAdapter.notifyItemRangeRemoved(2, shown - 2);
        Utils.eCut("items = " + mItems.size());
        for (GoodsRecommentInfo.DetailListBean detailListBean : detailList) {
            HomeItemInfo homeItemInfo = new HomeItemInfo();
            homeItemInfo.setListBeans(detailListBean);
            mItems.add(homeItemInfo);
        }
        Utils.eCut("items = " + mItems.size());
        mAdapter.notifyItemRangeInserted(2, detailList.size());

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Any failed request clears the loading dialog, the spinner and the recommend guard, so
        // tabs can send requests again.
        dismissLoadDialog();
        mRefreshLayout.setRefreshing(false);
        isLoadingRecommend = false;
    }

    private void notAreaDialog() {
        // Shows the shared dialog before setting its content and button text.
        mDialog.show();
        mDialog.setContent("该地区不在配送范围内");
        mDialog.setSure("确定");
        mDialog.setOnSureClickListener(new SingleChoiceDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE:
                    //已登录地址选择,list
                    MyAddressInfo.ListBean info = (MyAddressInfo.ListBean) data.getSerializableExtra("data");
                    String address = info.getDetailedProvince() + info.getDetailedCity() + info.getDetailedDistrict() + info.getDetailedAddress();
                    mTvChoiceAdd.setText("送至：" + address);

                    MyHttp.getNotice(info.getLng(), info.getLat(), this);
                    break;
                case ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE_WITHOUT_LOGIN:
                    //未登陆地址选择,PoiInfo
                    PoiInfo poiInfo = data.getParcelableExtra("info");
                    LatLng latLng = poiInfo.location;
                    mTvChoiceAdd.setText("送至：" + poiInfo.address);

                    MyHttp.getNotice(latLng.longitude, latLng.latitude, this);

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from BroadNotifyUtils so broadcasts stop reaching a destroyed fragment.
        BroadNotifyUtils.removeReceiver(this);
    }
}
