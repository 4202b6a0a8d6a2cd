/*
 * Shows one store's goods by category. On start it asks for the category tree, builds a top tab
 * strip from it, and each top tab either fills a second strip of subcategories or requests goods
 * for its own kind code. Picking a subcategory requests goods for that kind, and the list pages
 * through the adapter's load-more callback. The tab handlers, the HTTP callbacks and the load-more
 * handler all share page, mKindCode and the end flag. Answers arrive in onHttpResponse, told apart
 * by action id: a first-page answer replaces the list and later pages are appended.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SearchAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CatInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, HttpCallback, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.second_tab)
    TabLayout mSecondTab;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<String> claasifyTabList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    private int mShopId;
    /**
     * One-based page of the kind now shown. It goes back to 1 whenever a new kind is chosen, rises
     * by one for each load-more request and drops by one when that request fails.
     */
    private int page = 1;
    private boolean isFirstTime = true;
    private List<GoodsInfo.ListBean> mData = new ArrayList<>();
    private SearchAdapter mAdapter;
    /**
     * Copied from the last goods answer's isLastPage, so load-more stops asking once the final
     * page has arrived.
     */
    private boolean mLoadMoreEnd = false;
    private boolean mLoadMoreFail = false;
    /**
     * Kind codes of the listing now shown, reused by onLoadMoreRequested for later pages. It stays
     * null until a top or second tab has chosen a kind.
     */
    private List<String> mKindCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no extra, the shop id falls back to 0.
        mShopId = intent.getIntExtra("shopId", 0);
        String storeName = intent.getStringExtra("storeName");
        mTitleView.setTitle(storeName);
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        // Only starts the request. The tab strips are built later, when its answer reaches
        // onHttpResponse and refreshFirstTab.
        getCategory();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mData itself, so the list shows what refreshList adds to or clears
        // from that list followed by notifyDataSetChanged.
        mAdapter = new SearchAdapter(R.layout.item_other_goods, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getCategory() {
        MyHttp.getCat(this);
    }

    @Override
    protected void setListener() {
        // Ties the adapter's load-more footer to this recycler so that scrolling to the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mTablayout.addOnTabSelectedListener(this);
        mSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection on the second tab strip is skipped: adding a tab to an empty
                // TabLayout selects it, which fires this listener, and the first category's own
                // selection fills the strip again. Only later selections fetch goods for the chosen
                // kind. When the first category has no subcategories, nothing is skipped.
                if (isFirstTime) {
                    isFirstTime = false;
                    return;
                }
                List<String> kindCode = new ArrayList<>();
                // The tag is the kind code string stored on the tab in refreshSecondTab.
                kindCode.add((String) tab.getTag());
                page = 1;
                mKindCode = kindCode;
                MyHttp.getStoreGoods(kindCode, mShopId, page, StoreActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds the shown goods beans.
                GoodsInfo.ListBean listBean = (GoodsInfo.ListBean) adapter.getData().get(position);
                ActivityJumpUtils.jumpToGoodsDetailsActivity(StoreActivity.this, listBean.getDetailId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_add_car) {
                    GoodsInfo.ListBean listBean = (GoodsInfo.ListBean) adapter.getData().get(position);
                    // Only these five fields are copied into a fresh bean before it is handed to
                    // the add-to-cart screen.
                    GoodsInfo.ListBean data = new GoodsInfo.ListBean();
                    data.setMainPicture(listBean.getMainPicture());
                    data.setBrandName(listBean.getBrandName());
                    data.setCommodityName(listBean.getCommodityName());
                    data.setProductPrice(listBean.getProductPrice());
                    data.setDetailId(listBean.getDetailId());
                    ActivityJumpUtils.jumpToAddShoppingCarActivity(StoreActivity.this, data);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab runs onTabSelected, so a page change acts like a tap on the same top
        // tab.
        mTablayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        Utils.d("tab:" + tab.getPosition());
        // Restyles every top tab: the chosen one gets black text and an enabled indicator, the
        // rest grey text and a disabled indicator.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            View view = mTablayout.getTabAt(i).getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.title);
            TextView tvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
            if (tab.getPosition() == i) {
                tv.setTextColor(getResColor(R.color.color_000000));
                tvIndicator.setEnabled(true);
            } else {
                tv.setTextColor(getResColor(R.color.color_888888));
                tvIndicator.setEnabled(false);
            }
        }

        // The tag is the whole category bean stored by refreshFirstTab.
        CatInfo.CommodityKindsBeanX categoryBean = (CatInfo.CommodityKindsBeanX) tab.getTag();
        List<CatInfo.CommodityKindsBeanX.CommodityKindsBean> commodityKinds = categoryBean.getCommodityKinds();

        // With no subcategories, goods are requested for the top-level kind code itself, from its
        // first page, and the second strip is hidden.
        if (commodityKinds == null || commodityKinds.size() == 0) {
            mSecondTab.setVisibility(View.GONE);
            List<String> kindCode = new ArrayList<>();
            kindCode.add(categoryBean.getKindCode());
            page = 1;
            mKindCode = kindCode;
            MyHttp.getStoreGoods(kindCode, mShopId, page, this);
        } else {
            // Rebuilding the strip selects its first new tab, which fires the second strip's
            // listener and fetches that subcategory's goods once the first skip has been used up.
            refreshSecondTab(commodityKinds);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
        // Each request opens the loading dialog, and both onHttpResponse and onError close it.
        showLoadDialog();
    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();

        // The action id tells the category answer apart from a goods page answer.
        if (actionId == API.getCat.id) {
            CatInfo categoryInfo = (CatInfo) response.getData();
            if (categoryInfo != null) {
                List<CatInfo.CommodityKindsBeanX> commodityKinds = categoryInfo.getCommodityKinds();
                refreshFirstTab(commodityKinds);
            }
        } else if (actionId == API.getGoodsList.id) {
            GoodsInfo goodInfo = (GoodsInfo) response.getData();
            if (goodInfo != null) {
                // A first page clears the old goods, so choosing another kind, which resets page
                // to 1, replaces the list instead of appending to it.
                if (goodInfo.getCurrentPage() == 1) {
                    mData.clear();
                }
                refreshList(goodInfo);
            }
        }
    }

    private void refreshList(GoodsInfo goodInfo) {
        if (goodInfo != null) {
            // Tells the footer whether more pages can follow, before the new items are added.
            mLoadMoreEnd = goodInfo.isLastPage();
            if (mLoadMoreEnd) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

            List<GoodsInfo.ListBean> listInfo = goodInfo.getList();
            mData.addAll(listInfo);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refreshFirstTab(List<CatInfo.CommodityKindsBeanX> commodityKinds) {

        // More than five tabs scroll sideways, while five or fewer share the width; six
        // categories, for example, give a scrolling strip.
        if (commodityKinds.size() > 5) {
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
        }

        for (int i = 0; i < commodityKinds.size(); i++) {
            // Each top tab uses a custom view with a title and an indicator, which onTabSelected
            // later finds by id to restyle.
            View view = LayoutInflater.from(StoreActivity.this).inflate(R.layout.item_tab, null);
            TextView tv = (TextView) view.findViewById(R.id.title);
            TextView tvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
            TabLayout.Tab tab = mTablayout.newTab();
            tv.setText(commodityKinds.get(i).getKindName());
            tv.setTextSize(11);
            // The first category fills the second strip at once and is styled as chosen. Later
            // tabs only get grey text and keep the indicator's default state.
            if (i == 0) {
                refreshSecondTab(commodityKinds.get(i).getCommodityKinds());
                tv.setTextColor(getResColor(R.color.color_000000));
                tvIndicator.setEnabled(true);
            } else {
                tv.setTextColor(getResColor(R.color.color_888888));
            }
            tab.setCustomView(view);
            // The whole category bean is kept on the tab so that onTabSelected can read its kind
            // code and subcategories.
            tab.setTag(commodityKinds.get(i));
            mTablayout.addTab(tab);
        }
    }

    public void refreshSecondTab(List<CatInfo.CommodityKindsBeanX.CommodityKindsBean> commodityKinds) {

        if (commodityKinds == null || commodityKinds.size() == 0) {
            mSecondTab.setVisibility(View.GONE);
            // No tab is added, so there is no first selection to skip.
            isFirstTime = false;
        } else {
            mSecondTab.setVisibility(View.VISIBLE);
            if (commodityKinds.size() > 5) {
                mSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mSecondTab.setTabMode(TabLayout.MODE_FIXED);
            }
            // Old subcategory tabs are removed first, so the strip holds only the chosen
            // category's kinds.
            mSecondTab.removeAllTabs();
            for (CatInfo.CommodityKindsBeanX.CommodityKindsBean commodityKind : commodityKinds) {
                // Each tab carries its kind code as its tag, which the second strip's listener
                // sends as the only kind in the request.
                mSecondTab.addTab(mSecondTab.newTab().setText(commodityKind.getKindName()).setTag(commodityKind.getKindCode()));
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // A failed next page is stepped back and reported, so the footer's retry asks for it again.
        if (actionId == API.getGoodsList.id && mAdapter.isLoading()) {
            // Stepping back keeps the page count in line with what has loaded: if page 3 fails,
            // page returns to 2 and the retry asks for 3 again.
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Asks for the next page of the shown kind, or reports the end or failure state to the
        // adapter. A failure flag is cleared after it has been reported once.
        if (!mLoadMoreFail) {
            // Once the last page is known, the footer shows the end and no request is sent.
            if (mLoadMoreEnd) {
                mAdapter.loadMoreEnd();
            } else {
                // The page is raised before the request, and the request uses the kind codes of
                // the last chosen tab.
                page++;
                MyHttp.getStoreGoods(mKindCode, mShopId, page, this);
            }
        } else {
            mLoadMoreFail = false;
            mAdapter.loadMoreFail();
        }
    }
}
