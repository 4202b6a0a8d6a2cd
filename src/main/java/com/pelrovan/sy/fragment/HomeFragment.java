/*
 * Builds the shop home screen from several views: a rotating header banner, a two-column grid of
 * middle promotions, one footer picture, a row of top-level goods kinds that swaps a child
 * fragment into a frame, and a tabbed list of recommended goods. initView sets up the adapters and
 * starts the banner, kind and category requests. Each reply comes back through onHttpResponse,
 * which routes it by action id to the method that fills the matching list and view. The category
 * reply builds the body tabs and then requests recommendations for the picked category, whose id
 * is kept in mBodyType so pull-to-refresh and later tab taps reload the same category. Location
 * broadcasts update the delivery address line and start a delivery-area check that can show a
 * notice dialog.
 */
package com.pelrovan.sy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.ChoiceAddressActivity;
import com.pelrovan.sy.adapter.BannerImageLoader;
import com.pelrovan.sy.adapter.ClassifyPagerAdapter;
import com.pelrovan.sy.adapter.HomeFragmentAdapter;
import com.pelrovan.sy.adapter.HomeTypeAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.dialog.SingleChoiceDialog;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.AreaInfo;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CategoryInfo;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.GoodsRecommentInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, broadcasts, list item and child clicks, pull-to-refresh and
 * HTTP callbacks, so every request started here reports back to the same onHttpResponse and
 * onError.
 */
public class HomeFragment extends BaseNoImmersionAndNoLazyFragment implements View.OnClickListener,
    BroadNotifyUtils.MessageReceiver, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter
    .OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, HttpCallback {
  @BindView(R.id.tv_choice_add)
  TextView mTvChoiceAdd;
  @BindView(R.id.ll_title)
  LinearLayout mLlTitle;
  @BindView(R.id.banner)
  Banner mBanner;
  @BindView(R.id.classify_tablayout)
  TabLayout mClassifyTablayout;
  @BindView(R.id.ll_search)
  LinearLayout mLlSearch;

  @BindView(R.id.appBarLayout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.type_recyclerview)
  RecyclerView mTypeRecyclerview;
  @BindView(R.id.iv_footer_banner)
  ImageView mIvFooterBanner;
  @BindView(R.id.frameLayout)
  FrameLayout mFrameLayout;
  @BindView(R.id.body_tabLayout)
  TabLayout mBodyTabLayout;
  @BindView(R.id.body_recyclerview)
  RecyclerView mBodyRecyclerview;
  @BindView(R.id.tv_teacher_advice)
  TextView mTvTeacherAdvice;
  /**
   * Top kind names, in the same order as mGoodsFirstKindInfo.getList(), so tab index i and kind i
   * refer to the same entry when the pager adapter builds its fragments.
   */
  private List<String> claasifyTabList = new ArrayList<>();
  private List<String> bodyTabList = new ArrayList<>();
  private HomeFragmentAdapter mAdapter;
  private HomeTypeAdapter mHomeTypeAdapter;
  /**
   * Header, middle and footer banner entries from the last banner reply; the click handlers read
   * them by position, so they must stay in the order in which the images were handed to the views.
   */
  private List<BannerInfo.FrontBean> headerBannerList = new ArrayList<>();
  private List<BannerInfo.MiddleBean> middleBannerList = new ArrayList<>();
  private List<BannerInfo.BelowBean> footerBannlerList = new ArrayList<>();

  private List<GoodsRecommentInfo> mGoodsRecommentInfoList = new ArrayList<>();
  private List<GoodsRecommentInfo.DetailListBean> mDetailList = new ArrayList<>();
  /**
   * Latest reply to the first-kind request; setGoodsKind does nothing while this is null.
   */
  private GoodsFirstKindInfo mGoodsFirstKindInfo;
  /**
   * Last location from the REFRESH_LOCATION broadcast, passed on to the address chooser; it stays
   * null until the first such broadcast arrives.
   */
  private BDLocation mBDLocation;
  private SingleChoiceDialog mDialog;
  /**
   * Activity id of the recommendation category shown in the body list. It starts at 0, which makes
   * initBodyTabLayout pick the first category unless some category has id 0, and onRefresh reuses
   * it to reload the same category.
   */
  private long mBodyType;


  @Override
  protected int setLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void initData() {
    // The dialog is created once and reused by notAreaDialog, so repeated out-of-area replies can
    // check isShowing instead of stacking dialogs.
    mDialog= new SingleChoiceDialog(getContext());
  }

  @Override
  protected void initView() {
    ImmersionBar.setTitleBar(mActivity, mLlTitle);
    // Registers for app broadcasts such as location updates; the matching removal is in onDestroy.
    BroadNotifyUtils.addReceiver(this);
    // The adapters are created here because setListener attaches item listeners to mAdapter and
    // onHttpResponse fills both adapters.
    mAdapter = new HomeFragmentAdapter(R.layout.item_home_goods);
    mBodyRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
    mBodyRecyclerview.setAdapter(mAdapter);
    mHomeTypeAdapter = new HomeTypeAdapter(R.layout.item_home_type);
    // Two columns, so the middle promotions from the banner reply appear two per row.
    mTypeRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
    mTypeRecyclerview.setAdapter(mHomeTypeAdapter);
    //加载数据 Load data
    initSwipeRefreshLayout();
    initBanner();
    // The loading dialog is shown before the first requests. It is dismissed when a
    // recommendation, banner or first-kind reply arrives, or when any request fails.
    showLoadDialog();
    getBanner();

    // The category reply from this call starts the first recommendation request, so nothing calls
    // getGoodsRecomment directly at startup.
    getGoodsKind();

  }

  private void getBanner() {
    MyHttp.getBanner(this);

  }

  /**
   * activityId is a category id taken from the category reply; the result arrives in
   * onHttpResponse under API.getGoodsRecomment.
   */
  private void getGoodsRecomment(long activityId) {
    MyHttp.getGoodsRecomment(activityId, this);
  }

  /**
   * 一级分类和推荐分类查询
   */
  private void getGoodsKind() {
    // Both replies come back through onHttpResponse as separate actions, in whatever order the
    // server answers; setGoodsKind and initBodyTabLayout do not depend on each other.
    MyHttp.getFirstKind(this);
    MyHttp.getCategory(this);
  }

  @Override
  protected void setListener() {
    mTvChoiceAdd.setOnClickListener(this);
    mLlSearch.setOnClickListener(this);
    mTvTeacherAdvice.setOnClickListener(this);
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);
    // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so a
    // downward drag on a collapsed header opens the header instead of starting a refresh. While a
    // refresh is running the state is left alone so the spinner is not cut off.
    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
          mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
      }
    });
    mBodyRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ((LinearLayoutManager) mBodyRecyclerview.getLayoutManager())
            .findFirstCompletelyVisibleItemPosition();
      }
    });
    mTypeRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid holds the middle banner entries handed over in setBanner, so the item at
        // position is a MiddleBean.
        BannerInfo.MiddleBean middleBean = (BannerInfo.MiddleBean) adapter.getData().get(position);
        String parameterName = middleBean.getParameterName();
        // parameterName picks the target. "url" opens a web page with the value, "detailId" opens
        // one goods item whose id is the value parsed as a long, and any other name opens a goods
        // list filtered by that name and value. For example, "detailId" with "125" opens item 125.
        // A non-numeric value throws NumberFormatException, and a null name throws
        // NullPointerException in the string switch.
        switch (parameterName) {
          case "url":
            ActivityJumpUtils.jumpToWebViewActivity(mActivity, middleBean.getParameterValue());
            break;
          case "detailId":
            ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(middleBean.getParameterValue()));
            break;
          default:
            ActivityJumpUtils.jumpToGoodsListActivity(getActivity(), parameterName, middleBean.getParameterValue());
            break;
        }

      }
    });
    mIvFooterBanner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No footer entry came back, or the banner reply has not arrived yet, so the tap is
        // ignored.
        if (footerBannlerList.isEmpty()) {
          return;
        }
        // Only the first footer entry is used, matching the single picture that setBanner loads
        // into this view.
        BannerInfo.BelowBean belowBean = footerBannlerList.get(0);
        String parameterName = belowBean.getParameterName();
        switch (parameterName) {
          case "url":
            ActivityJumpUtils.jumpToWebViewActivity(mActivity, belowBean.getParameterValue());
            break;
          case "detailId":
            ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(belowBean.getParameterValue()));
            break;
          default:
            ActivityJumpUtils.jumpToGoodsListActivity(getActivity(), parameterName, belowBean.getParameterValue());
            break;
        }
      }
    });
  }

  private void initSwipeRefreshLayout() {
    // The spinner cycles through these four colours; the refresh itself is handled by onRefresh.
    mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    mSwipeRefreshLayout.setOnRefreshListener(this);
  }

  /**
   * description：init banner
   */
  private void initBanner() {
    mBanner.setImageLoader(new BannerImageLoader());
    //设置轮播时间
    mBanner.setDelayTime(3000);
    mBanner.setOnBannerClickListener(new OnBannerClickListener() {
      @Override
      public void OnBannerClick(int position) {
        // The index is shifted down by one before reading headerBannerList, so a position of 1
        // maps to the first front banner entry.
        BannerInfo.FrontBean frontBean = headerBannerList.get(position - 1);
        String parameterName = frontBean.getParameterName();
        switch (parameterName) {
          case "url":
            ActivityJumpUtils.jumpToWebViewActivity(mActivity, frontBean.getParameterValue());
            break;
          case "detailId":
            ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(frontBean.getParameterValue()));
            break;
          default:
            ActivityJumpUtils.jumpToGoodsListActivity(getActivity(), parameterName, frontBean.getParameterValue
                ());
            break;
        }
      }
    });

  }

  /**
   * 设置banner
   */
  private void setBanner(BaseResponse response) {
    // The reply is expected to hold a BannerInfo. Its three lists are copied into the fields after
    // the fields are cleared, so a refresh replaces the entries rather than appending to them.
    BannerInfo bannerInfo = (BannerInfo) response.getData();
    headerBannerList.clear();
    middleBannerList.clear();
    footerBannlerList.clear();
    headerBannerList.addAll(bannerInfo.getFront());
    middleBannerList.addAll(bannerInfo.getMiddle());
    footerBannlerList.addAll(bannerInfo.getBelow());
    List<String> bannerList = new ArrayList<>();
    // Only the picture URLs go to the banner view, in list order, which keeps each image index
    // equal to its headerBannerList index for the click handler.
    for (int i = 0; i < headerBannerList.size(); i++) {
      bannerList.add(headerBannerList.get(i).getPictureUrl());
    }
    mBanner.setImages(bannerList);
    // start() is called after setImages so the view draws the new set; onStart and onStop then
    // switch autoplay on and off.
    mBanner.start();

    mHomeTypeAdapter.setNewData(middleBannerList);
    // The footer picture path is joined to a fixed host prefix, unlike the header URLs, which are
    // passed as they are.
    if (footerBannlerList.size() != 0) {
      GlideManager.loadImg("http://app.shop.example" + footerBannlerList.get(0).getPictureUrl(), mIvFooterBanner);
    }
  }

  /**
   * 设置顶部分类
   */
  private void setGoodsKind() {
    if (mGoodsFirstKindInfo != null) {
      claasifyTabList.clear();
      for (int i = 0; i < mGoodsFirstKindInfo.getList().size(); i++) {
        claasifyTabList.add(mGoodsFirstKindInfo.getList().get(i).getKindName());
      }
      // More than five tabs scroll sideways, and five or fewer share the width. With 6 kinds the
      // row becomes scrollable; with 5 it is fixed.
      if (claasifyTabList.size() > 5) {
        mClassifyTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      } else {
        mClassifyTablayout.setTabMode(TabLayout.MODE_FIXED);
      }
      // Old tabs are removed so that a refresh rebuilds the row instead of adding duplicates.
      mClassifyTablayout.removeAllTabs();
      for (int i = 0; i < claasifyTabList.size(); i++) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView tv = view.findViewById(R.id.title);
        TextView tvIndicator = view.findViewById(R.id.tv_indicator);
        TabLayout.Tab tab = mClassifyTablayout.newTab();
        tv.setText(claasifyTabList.get(i));
        tv.setTextSize(12);
        // The first tab starts styled as selected (black text, enabled indicator), matching the
        // index 0 fragment that is put into the frame below.
        if (i == 0) {
          tv.setTextColor(getResColor(R.color.color_000000));
          tvIndicator.setEnabled(true);
        } else {
          tv.setTextColor(getResColor(R.color.color_888888));
        }
        tab.setCustomView(view);
        mClassifyTablayout.addTab(tab);
      }
      final ClassifyPagerAdapter adapter = new ClassifyPagerAdapter(getChildFragmentManager(), claasifyTabList,
          mGoodsFirstKindInfo.getList());
      // No ViewPager is used. The pager adapter's item calls are driven by hand against the frame,
      // and finishUpdate completes the change so the chosen kind's fragment is shown there.
      Fragment item = (Fragment) adapter.instantiateItem(mFrameLayout, 0);
      adapter.setPrimaryItem(mFrameLayout, 0, item);
      adapter.finishUpdate(mFrameLayout);
      mClassifyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          Utils.d("tab:" + tab.getPosition());
          // Restyles every tab: the chosen one gets black text and an enabled indicator, and the
          // rest get grey text and a disabled indicator.
          for (int i = 0; i < mClassifyTablayout.getTabCount(); i++) {
            View view = mClassifyTablayout.getTabAt(i).getCustomView();
            TextView tv = view.findViewById(R.id.title);
            TextView tvIndicator = view.findViewById(R.id.tv_indicator);
            if (tab.getPosition() == i) {
              tv.setTextColor(getResColor(R.color.color_000000));
              tvIndicator.setEnabled(true);
            } else {
              tv.setTextColor(getResColor(R.color.color_888888));
              tvIndicator.setEnabled(false);
            }
          }
          int position = tab.getPosition();
          // Repeats the manual sequence from the initial setup for the chosen position, which
          // swaps the kind fragment shown in the frame.
          Fragment item = (Fragment) adapter.instantiateItem(mFrameLayout, position);
          adapter.setPrimaryItem(mFrameLayout, position, item);
          adapter.finishUpdate(mFrameLayout);
        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
      });
    }
  }

  /**
   * 初始化列表
   */
  private void initBodyTabLayout() {
    if (mGoodsRecommentInfoList != null && mGoodsRecommentInfoList.size() != 0) {
      mDetailList.clear();
      bodyTabList.clear();
      Utils.d("mGoodsRecommentInfoList:" + mGoodsRecommentInfoList.size());
      for (int i = 0; i < mGoodsRecommentInfoList.size(); i++) {
        bodyTabList.add(mGoodsRecommentInfoList.get(i).getActivityName());
        for (int j = 0; j < mGoodsRecommentInfoList.get(i).getDetailList().size(); j++) {
          GoodsRecommentInfo.DetailListBean detailListBean = mGoodsRecommentInfoList.get(i).getDetailList().get(j);
          detailListBean.setRecommentType(mGoodsRecommentInfoList.get(i).getActivityName());
          mDetailList.add(detailListBean);
        }

      }
      Utils.d("mDetailList:" + mDetailList.size() + ",bodyTabList:" + bodyTabList.size());
      if (bodyTabList.size() > 5) {
        mBodyTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      } else {
        mBodyTabLayout.setTabMode(TabLayout.MODE_FIXED);
      }
      mBodyTabLayout.removeAllTabs();
      for (int i = 0; i < bodyTabList.size(); i++) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView tv = view.findViewById(R.id.title);
        TextView tvIndicator = view.findViewById(R.id.tv_indicator);
        TabLayout.Tab tab = mBodyTabLayout.newTab();
        tv.setText(bodyTabList.get(i));
        tv.setTextSize(12);
        if (i == 0) {
          tv.setTextColor(getResColor(R.color.color_000000));
          tvIndicator.setEnabled(true);
        } else {
          tv.setTextColor(getResColor(R.color.color_888888));
        }
        tab.setCustomView(view);
        mBodyTabLayout.addTab(tab, i == 0);
      }

      mBodyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          for (int i = 0; i < mBodyTabLayout.getTabCount(); i++) {
            View view = mBodyTabLayout.getTabAt(i).getCustomView();
            TextView tv = view.findViewById(R.id.title);
            TextView tvIndicator = view.findViewById(R.id.tv_indicator);
            if (tab.getPosition() == i) {
              tv.setTextColor(getResColor(R.color.color_000000));
              tvIndicator.setEnabled(true);
            } else {
              tv.setTextColor(getResColor(R.color.color_888888));
              tvIndicator.setEnabled(false);
            }
          }
          Utils.d("TAG:" + tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
      });
      mAdapter.setNewData(mDetailList);

    }

  }

  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view id for the three views registered in setListener.
    switch (v.getId()) {
      case R.id.ll_search:
        ActivityJumpUtils.jumpToSearchActivity(getActivity());
        break;
      case R.id.tv_choice_add:
        Intent intent = new Intent(getActivity(), ChoiceAddressActivity.class);
        // The last known location, possibly null, goes to the address chooser; onActivityResult
        // handles its reply under the same request code.
        intent.putExtra("bdLocation", mBDLocation);
        startActivityForResult(intent, ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE);
        break;
      case R.id.tv_teacher_advice:
        ActivityJumpUtils.jumpToMedicineTeacherAdviceActivity(getActivity());
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // data is null when the chooser closes without returning an intent. resultCode is not
    // consulted, so any returned intent for this request code updates the label.
    if (requestCode == ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE && data != null) {
      String add = data.getStringExtra("address");
      // The prefix reads "Deliver to:" followed by the chosen address.
      mTvChoiceAdd.setText("送至：" + add);
    }

  }

  @Override
  public void onMessage(int receiverType, Bundle bundle) {
    // Only location broadcasts are handled; other receiver types are ignored.
    if (receiverType == NoticeType.REFRESH_LOCATION) {
      //定位信息
      mBDLocation = bundle.getParcelable("location");
      // An empty address string is treated as a failed fix. The label then shows "Deliver to:
      // location failed!", and no area check or saving takes place.
      if (TextUtils.isEmpty(mBDLocation.getAddrStr())) {
        mTvChoiceAdd.setText("送至：定位失败!");
      } else {
        isCanDeliverArea(mBDLocation.getLatitude(), mBDLocation.getLongitude());
        // Coordinates are saved as floats under the keys "lat" and "lon".
        PreferenceUtils.putFloat(mActivity, "lat", (float) mBDLocation.getLatitude());
        PreferenceUtils.putFloat(mActivity, "lon", (float) mBDLocation.getLongitude());
        // The label is built from city, district and street joined with no separator.
        mTvChoiceAdd.setText("送至：" + mBDLocation.getCity() + mBDLocation.getDistrict() + mBDLocation
            .getStreet());
      }
    }
  }

  private void isCanDeliverArea(double latitude, double longitude) {
    Utils.eCut("经度：" + longitude + ",纬度：" + latitude);
    // checkArea takes longitude first and latitude second, the reverse of this method's
    // parameters; the reply is handled under API.checkArea.
    MyHttp.checkArea(longitude, latitude, "", this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Tapping a row opens the details of that recommended item by its detail id.
    GoodsRecommentInfo.DetailListBean detailListBean = (GoodsRecommentInfo.DetailListBean) adapter.getData()
        .get(position);
    ActivityJumpUtils.jumpToGoodsDetailsActivity(getActivity(), detailListBean.getDetailId());
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    GoodsRecommentInfo.DetailListBean datasBean = (GoodsRecommentInfo.DetailListBean) adapter.getData()
        .get(position);
    // The add-to-cart screen takes a GoodsInfo.ListBean, so the needed fields of the recommended
    // item are copied into a new one.
    GoodsInfo.ListBean listBean = new GoodsInfo.ListBean();
    listBean.setMainPicture(datasBean.getMainPicture());
    listBean.setBrandName(datasBean.getBrandName());
    listBean.setCommodityName(datasBean.getCommodityName());
    listBean.setProductPrice(datasBean.getProductPrice());
    listBean.setDetailId(datasBean.getDetailId());
    ActivityJumpUtils.jumpToAddShoppingCarActivity(getActivity(), listBean);

  }

  @Override
  public void onRefresh() {
    // Reloads the banner, the recommendations for the current category and both kind lists. The
    // category reply then requests recommendations again for the kept category.
    getBanner();
    getGoodsRecomment(mBodyType);
    getGoodsKind();
  }

  @Override
  public void onBefore(BaseResponse responsed, int actionId) {

  }

  @Override
  public void onHttpResponse(BaseResponse response, int actionId) {
    // Any reply ends the pull-to-refresh spinner, whichever request it belongs to.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
    // Routes by action id; each branch casts the reply data to the type that request returns.
    if (actionId == API.getGoodsRecomment.id) {
      dismissLoadDialog();
      mGoodsRecommentInfoList.clear();
      mGoodsRecommentInfoList = (List<GoodsRecommentInfo>) response.getData();
      initBodyList(mGoodsRecommentInfoList);
    } else if (actionId == API.getBanner.id) {
      dismissLoadDialog();
      setBanner(response);
    } else if (actionId == API.getFirstKind.id) {
      dismissLoadDialog();
      mGoodsFirstKindInfo = (GoodsFirstKindInfo) response.getData();
      setGoodsKind();
    } else if (actionId == API.checkArea.id) {
      AreaInfo areaInfo = (AreaInfo) response.getData();
      // When the location is outside the delivery area, the notice is shown unless the dialog is
      // already on screen, so repeated checks do not reopen it.
      if (!areaInfo.isCheckRail()) {
        if (mDialog != null) {
          if (!mDialog.isShowing()) {
            notAreaDialog();
          }
        } else {
          notAreaDialog();
        }

      }
    } else if (actionId == API.getCategory.id) {
      // Category replies rebuild the body tabs, and rebuilding them requests recommendations.
      ArrayList<CategoryInfo> rowsBeans = (ArrayList<CategoryInfo>) response.getData();
      initBodyTabLayout(rowsBeans);
    }


  }

  /**
   * description：init recommend of List
   */
  private void initBodyList(List<GoodsRecommentInfo> listData) {
    for (GoodsRecommentInfo info : listData) {
      mDetailList = info.getDetailList();
    }
    mAdapter.setNewData(mDetailList);
  }

  /**
   * description：init list type of list
   * 初始化推荐列表
   */

  private void initBodyTabLayout(ArrayList<CategoryInfo> categoryInfos) {
    // Same rule as the kind row: more than five categories scroll, and five or fewer are fixed.
    if (categoryInfos.size() > 5) {
      mBodyTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    } else {
      mBodyTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
    mBodyTabLayout.removeAllTabs();
    // The category picked before a refresh stays picked while the list still holds it; otherwise
    // the first category decides the recommendation request, so this list is expected to hold at
    // least one entry. An empty list throws here.
    int picked = 0;
    // All entries are scanned, so if an id appears more than once the last match wins. For ids 7,
    // 9 and 12 with mBodyType 9, picked becomes 1 and 9 is kept; with mBodyType 0, picked stays 0
    // and mBodyType becomes 7.
    for (int i = 0; i < categoryInfos.size(); i++) {
      if (categoryInfos.get(i).getActivityId() == mBodyType) {
        picked = i;
      }
    }
    mBodyType = categoryInfos.get(picked).getActivityId();
    // The picked category's recommendations are requested here directly, because its tab is added
    // as selected before the listener below is attached.
    getGoodsRecomment(mBodyType);
    for (int i = 0; i < categoryInfos.size(); i++) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
      TextView tv = view.findViewById(R.id.title);
      TextView tvIndicator = view.findViewById(R.id.tv_indicator);
      TabLayout.Tab tab = mBodyTabLayout.newTab();
      tv.setText(categoryInfos.get(i).getActivityName());
      tv.setTextSize(12);
      if (i == picked) {
        tv.setTextColor(getResColor(R.color.color_000000));
        tvIndicator.setEnabled(true);
      } else {
        tv.setTextColor(getResColor(R.color.color_888888));
      }
      tab.setCustomView(view);
      // The activity id is stored on the tab as a boxed long, which the listener below unboxes to
      // switch categories; a tag of any other type would fail that cast.
      tab.setTag(categoryInfos.get(i).getActivityId());
      // Only the picked tab is added as selected, matching the black text and enabled indicator
      // given to it above.
      mBodyTabLayout.addTab(tab, i == picked);
    }

    mBodyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Same restyling as the kind row: black text and an enabled indicator for the chosen tab,
        // grey text and a disabled indicator for the others.
        for (int i = 0; i < mBodyTabLayout.getTabCount(); i++) {
          View view = mBodyTabLayout.getTabAt(i).getCustomView();
          TextView tv = view.findViewById(R.id.title);
          TextView tvIndicator = view.findViewById(R.id.tv_indicator);
          if (tab.getPosition() == i) {
            tv.setTextColor(getResColor(R.color.color_000000));
            tvIndicator.setEnabled(true);
          } else {
            tv.setTextColor(getResColor(R.color.color_888888));
            tvIndicator.setEnabled(false);
          }
        }
        // Keeping the id in mBodyType lets onRefresh and the next category reply reload this same
        // category.
        mBodyType = (long) tab.getTag();
        Utils.d("TAG:" + mBodyType);
        getGoodsRecomment(mBodyType);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  public void onError(BaseResponse response, int actionId) {
    // A failed request clears the loading dialog and the refresh spinner so the screen does not
    // stay blocked.
    dismissLoadDialog();
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  private void notAreaDialog() {
    // Shows "this area is outside the delivery range" with an "OK" button; the confirm listener
    // has an empty body.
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
  public void onStart() {
    super.onStart();
    // Autoplay runs only between onStart and onStop, so the banner does not rotate while the
    // fragment is stopped.
    mBanner.startAutoPlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    mBanner.stopAutoPlay();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver added in initView so broadcasts stop reaching this fragment once it
    // is destroyed.
    BroadNotifyUtils.removeReceiver(this);
  }

}
