/*
 * Binds the home page's header item: a rotating top banner, a two-column grid of middle entries,
 * one footer banner, three shortcut buttons, a category tab strip over a paged grid, and a
 * vertically scrolling notice. onBindViewHolder hands each part of the HomeTopInfo to one refresh
 * method. It skips all banners when bannerInfo is null and the categories when their list is null.
 * Notice text must be given through setNotice before binding, because setCategory passes the
 * notices list to the notice view. The inner MyAdapter shares mPageIndicator and mActivity with
 * the outer class, so setCategory must run before its setData is called.
 */
package com.pelrovan.sy.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.BannerImageLoader;
import com.pelrovan.sy.adapter.HomeTypeAdapter;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.AllCategoryInfo;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;
import com.pelrovan.sy.modle.HomeTopInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.pagerv.MyPageIndicator;
import com.pelrovan.sy.view.pagerv.PageGridView;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeItemVTop extends MultiItemView<HomeTopInfo> implements View.OnClickListener {

    /**
     * Assigned in setCategory and read by MyAdapter.setData and the tab listener, so it is null
     * until the first category bind.
     */
    private MyPageIndicator mPageIndicator;
    /**
     * Holds the pieces that cutNotice builds; the same list object is handed to the notice view on
     * each bind.
     */
    private ArrayList<String> notices = new ArrayList<>();
    /**
     * Running horizontal offset, summed from the deltas that MyScrollListener receives in
     * onScrolled.
     */
    int scrollX = 0;
    private FragmentManager mChildFragmentManager;
    private Activity mActivity;
    /**
     * Set when MyScrollListener starts its own snapping scroll and cleared on SETTLING; Target
     * holds the page-aligned offset that scroll aims for.
     */
    boolean isAuto = false;
    int Target = 0;

    /**
     * mActivity is the context used for every screen this header opens.
     */
    public HomeItemVTop(FragmentManager childFragmentManager, Activity mActivity) {
        this.mChildFragmentManager = childFragmentManager;
        this.mActivity=mActivity;
    }

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.item_home_header_banner;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTopInfo item, int position) {
        TextView tvTeacherAdvice = holder.getView(R.id.tv_teacher_advice);
        TextView tvAskDoctor = holder.getView(R.id.tv_ask_doctor);
        TextView tvUserAdvice = holder.getView(R.id.tv_user_advice);
        tvTeacherAdvice.setOnClickListener(this);
        tvAskDoctor.setOnClickListener(this);
        tvUserAdvice.setOnClickListener(this);
        BannerInfo bannerInfo = item.getBannerInfo();
        if (bannerInfo!=null){
            List<BannerInfo.FrontBean> front = bannerInfo.getFront();
            refreshTopBanner(holder,front);
            List<BannerInfo.MiddleBean> middle = bannerInfo.getMiddle();
            refreshMiddleBanner(holder,middle);
            List<BannerInfo.BelowBean> below = bannerInfo.getBelow();
            refreshBelowBanner(holder,below);
        }
        List<AllCategoryInfo.CommodityKindsBeanXX> allCategoryList = item.getAllCategoryList();
        if (allCategoryList!=null){
            setCategory(holder,allCategoryList);
        }
    }

    /**
     * Shows the first category's kinds in the paged grid and builds one custom tab per category,
     * tagged with that category's kinds. On selection the adapter's data is swapped to the tag and
     * the page indicator is rebuilt. The strip scrolls when there are more than five categories
     * (six tabs, for example) and stays fixed for five or fewer.
     */
    private void setCategory(ViewHolder holder, final List<AllCategoryInfo.CommodityKindsBeanXX> allCategoryList) {
        final TabLayout classifyTablayout = (TabLayout) holder.getView(R.id.classify_tablayout);
        final PageGridView pageGridView = (PageGridView) holder.getView(R.id.pagingGridView);
        List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX> commodityKinds = allCategoryList.get(0).getCommodityKinds();
        final MyAdapter adapter = new MyAdapter(commodityKinds);
        pageGridView.setAdapter(adapter);
        pageGridView.setOnItemClickListener(adapter);
        mPageIndicator = (MyPageIndicator) holder.getView(R.id.pageindicator);
        pageGridView.setPageIndicator(mPageIndicator);
        if (allCategoryList.size() > 5) {
            classifyTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            classifyTablayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Tabs and listeners are cleared before adding, so a rebind does not append a second set
        // nor a second listener.
        classifyTablayout.clearOnTabSelectedListeners();
        classifyTablayout.removeAllTabs();
        for (int i = 0; i < allCategoryList.size(); i++) {
            View view = LayoutInflater.from(Global.sContext).inflate(R.layout.item_tab,null);
            TextView tv = view.findViewById(R.id.title);
            TextView tvIndicator  = view.findViewById(R.id.tv_indicator);
            TabLayout.Tab tab = classifyTablayout.newTab();
            tv.setText(allCategoryList.get(i).getKindName());
            tv.setTextSize(12);
            // Only the first tab starts highlighted, matching the kinds loaded into the grid
            // above; the other tabs keep their indicator's default state.
            if (i == 0) {
                tv.setTextColor(Global.getColor(R.color.color_ff6e00));
                tvIndicator.setEnabled(true);
            }
            else {
                tv.setTextColor(Global.getColor(R.color.color_000000));

            }
            tab.setCustomView(view);
            // The tag carries the kinds list, so the selection listener loads it without indexing
            // back into allCategoryList.
            tab.setTag(allCategoryList.get(i).getCommodityKinds());
            classifyTablayout.addTab(tab);
        }
        // The earlier bind's listener was removed above, so one listener runs per selection.
        classifyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Utils.d("tab:" + tab.getPosition());
                // Recolours every tab so that only the selected one has the highlight colour and
                // an enabled indicator.
                for (int i = 0; i < classifyTablayout.getTabCount(); i++) {
                    View view = classifyTablayout.getTabAt(i).getCustomView();
                    TextView tv = (TextView) view.findViewById(R.id.title);
                    TextView tvIndicator  = view.findViewById(R.id.tv_indicator);
                    if ((tab.getPosition()) == i) {
                        tv.setTextColor(Global.getColor(R.color.color_ff6e00));
                        tvIndicator.setEnabled(true);
                    } else {
                        tv.setTextColor(Global.getColor(R.color.color_000000));
                        tvIndicator.setEnabled(false);
                    }
                }
                List data = (List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX>) tab.getTag();
                adapter.setData(data);
                // The page count depends on the new item count, so it is reset before the
                // indicator is rebuilt from it.
                pageGridView.resetPageSize();
                mPageIndicator.InitIndicatorItems(pageGridView.getPageSize());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The notice view is set up only here, so it starts only when the category list is
        // present; it receives the notice pieces together with 3000.
        VerticalTextview noticeTv = holder.getView(R.id.notice_tv);
        noticeTv.setData(notices,3000);
        noticeTv.startAutoScroll();
    }

    /**
     * Replaces any pieces from an earlier notice; only the shared list changes, so the new text
     * appears on the next bind.
     */
    public void setNotice(String notice) {
        this.notices.clear();
        cutNotice(notice);
    }

    /**
     * Splits the text recursively into 24-character pieces, with the remainder last: a
     * 50-character notice gives pieces of 24, 24 and 2. Text of 23 characters or fewer is added
     * whole.
     */
    private void cutNotice(String notice) {
        int length = notice.length();
        if (length > 23) {
            String startStr = notice.substring(0, 24);
            notices.add(startStr);
            String lastStr = notice.substring(24, length);
            cutNotice(lastStr);
        } else {
            notices.add(notice);
        }
    }

    /**
     * Only the first below entry is used, for the image and for the click target alike.
     */
    private void refreshBelowBanner(ViewHolder holder, final List<BannerInfo.BelowBean> below) {
        ImageView ivFootBanner = holder.getView(R.id.iv_footer_banner);
        // With no below entries no image loads, and a click on the banner does nothing.
        if (below.size()!=0){
            // The picture path is appended to a fixed host prefix to form the image address.
            GlideManager.loadImg("http://app.example"+below.get(0).getPictureUrl(),ivFootBanner);
        }
        ivFootBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (below.size() == 0) {
                    return;
                }
                BannerInfo.BelowBean belowBean = below.get(0);
                String parameterName = belowBean.getParameterName();
                // The parameter name picks the destination: detailId parses the value as a goods
                // id, url opens the value in a web view, and any other name goes to the goods list
                // together with its value.
                switch (parameterName){
                    case "detailId":
                        ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(belowBean.getParameterValue()));
                        break;
                    case "url":
                        ActivityJumpUtils.jumpToWebViewActivity(mActivity,belowBean.getParameterValue());
                        break;
                    default:
                        ActivityJumpUtils.jumpToGoodsListActivity(mActivity, parameterName, belowBean.getParameterValue());
                        break;
                }
            }
        });
    }

    /**
     * Each bind sets a new adapter and a two-column vertical grid, then fills them with the middle
     * entries.
     */
    private void refreshMiddleBanner(ViewHolder holder, List<BannerInfo.MiddleBean> middle) {
        RecyclerView typeRv = holder.getView(R.id.type_recyclerview);
        HomeTypeAdapter homeTypeAdapter = new HomeTypeAdapter(R.layout.item_home_type);
        homeTypeAdapter.setContext(mActivity);
        typeRv.setLayoutManager(new GridLayoutManager(Global.sContext, 2, GridLayoutManager.VERTICAL, false));
        typeRv.setAdapter(homeTypeAdapter);
        homeTypeAdapter.setNewData(middle);
    }

    /**
     * The image list keeps the order of front, which the click listener relies on to map a
     * position back to its entry. Images are set after initBanner, so the banner starts with its
     * loader, delay and click handling in place.
     */
    private void refreshTopBanner(@NonNull ViewHolder holder, final List<BannerInfo.FrontBean> front) {
        Banner banner = holder.getView(R.id.banner);
        initBanner(banner, front);
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < front.size(); i++) {
            bannerList.add(front.get(i).getPictureUrl());
        }
        banner.setImages(bannerList);
        banner.start();
    }

    // 设置banner相同属性
    private void initBanner(Banner banner, final List<BannerInfo.FrontBean> front) {
        banner.setImageLoader(new BannerImageLoader());
        banner.setDelayTime(3000);
        // 设置item点击事件
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The reported position is shifted down by one to index front, so position 1 opens
                // front.get(0).
                BannerInfo.FrontBean frontBean = front.get(position - 1);
                String parameterName = frontBean.getParameterName();
                switch (parameterName){
                    case "detailId":
                        ActivityJumpUtils.jumpToGoodsDetailsActivity(mActivity, Long.valueOf(frontBean.getParameterValue()));
                        break;
                    case "url":
                        ActivityJumpUtils.jumpToWebViewActivity(mActivity,frontBean.getParameterValue());
                        break;
                    default:
                        ActivityJumpUtils.jumpToGoodsListActivity(mActivity, parameterName, frontBean.getParameterValue());
                        break;
                }
            }
        });
    }

    /**
     * Builds the tab strip from first-level kind names, with color_000000 for the first tab and
     * color_888888 for the rest, and recolours the tabs the same way on selection. Unlike
     * setCategory, it attaches no data to the tabs.
     */
    private void setGoodsKind(ViewHolder holder,  final GoodsFirstKindInfo goodsFirstKindInfo) {
        final TabLayout classifyTablayout =  holder.getView(R.id.classify_tablayout);
        List<String> claasifyTabList = new ArrayList<>();
        for (int i = 0; i < goodsFirstKindInfo.getList().size(); i++) {
            claasifyTabList.add(goodsFirstKindInfo.getList().get(i).getKindName());
        }
        if (claasifyTabList.size() > 5) {
            classifyTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            classifyTablayout.setTabMode(TabLayout.MODE_FIXED);
        }
        classifyTablayout.removeAllTabs();
        for (int i = 0; i < claasifyTabList.size(); i++) {
            View view = LayoutInflater.from(Global.sContext).inflate(R.layout.item_tab,null);
            TextView tv = view.findViewById(R.id.title);
            TextView tvIndicator  = view.findViewById(R.id.tv_indicator);
            TabLayout.Tab tab = classifyTablayout.newTab();
            tv.setText(claasifyTabList.get(i));
            tv.setTextSize(12);
            if (i == 0) {
                tv.setTextColor(Global.getColor(R.color.color_000000));
                tvIndicator.setEnabled(true);
            }
            else {
                tv.setTextColor(Global.getColor(R.color.color_888888));

            }
            tab.setCustomView(view);
            classifyTablayout.addTab(tab);
        }
        classifyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Utils.d("tab:" + tab.getPosition());
                for (int i = 0; i < classifyTablayout.getTabCount(); i++) {
                    View view = classifyTablayout.getTabAt(i).getCustomView();
                    TextView tv = (TextView) view.findViewById(R.id.title);
                    TextView tvIndicator  = view.findViewById(R.id.tv_indicator);
                    if ((tab.getPosition()) == i) {
                        tv.setTextColor(Global.getColor(R.color.color_000000));
                        tvIndicator.setEnabled(true);
                    } else {
                        tv.setTextColor(Global.getColor(R.color.color_888888));
                        tvIndicator.setEnabled(false);
                    }
                }
                tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Ask-doctor and teacher-advice both open the doctor list, passing 1 and 2 respectively;
     * user-advice opens the teach screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_ask_doctor:
                ActivityJumpUtils.jumpToDoctorListActivity(mActivity, 1);
                break;
            case R.id.tv_teacher_advice:
                ActivityJumpUtils.jumpToDoctorListActivity(mActivity, 2);
                break;
            case R.id.tv_user_advice:
                ActivityJumpUtils.jumpToTeachActivity(mActivity);
                break;
            default:
                break;
        }
    }


    /**
     * Snaps a horizontally scrolling RecyclerView to whole screen widths when scrolling goes idle.
     * It tracks the position itself through scrollX, because onScrolled reports only deltas.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener

    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Log.i("zzz", "onScrollStateChanged state=" + newState + " isAuto=" + isAuto);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (!isAuto) {
            /*This is summary Logic of scrolling position*/
                    int p = scrollX / Global.sScreenWidth;
                    int  offset = (scrollX) % Global.sScreenWidth;

                    if (offset > Global.sScreenWidth / 2) {
                        p++;
                    }
                    Target = Global.sScreenWidth * p;
                    // Set before the snapping scroll starts; a later SETTLING state clears it
                    // again.
                    isAuto = true;
                    recyclerView.smoothScrollBy(Target - scrollX, 0);
                    ///滚动逻辑
                }
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                isAuto = false;

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollX += dx;
            Log.i("zzz", "onScrolled dx=" + dx + " scrollX=" + scrollX);
        }
    }
    /**
     * Feeds the paged category grid from mData, a list of Object that may hold kind entries or
     * String placeholders. It also handles item clicks and shows or hides the outer class's page
     * indicator when its data changes.
     */
    public class MyAdapter extends PageGridView.PagingAdapter<MyVH> implements PageGridView.OnItemClickListener {

        List<Object> mData = new ArrayList<>();

        public MyAdapter(List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX> data) {
            if (data != null) {
                mData.addAll(data);
            }
        }

        @Override
        public MyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Global.sContext).inflate(R.layout.item_home_classify, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Each cell is a square one quarter of the screen wide, for example 270 pixels on a
            // 1080-pixel screen.
            params.height = Global.sScreenWidth / 4;
            params.width = Global.sScreenWidth / 4;
            view.setLayoutParams(params);
            MyVH vh = new MyVH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyVH holder, int position) {
            // String entries get no text or image; only kind entries are filled in.
            if (mData.get(position) instanceof String) {

            }
            else if (mData.get(position) instanceof AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX) {
                if (mData.get(position) != null) {
                    holder.tv_title.setText(((AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX) mData.get(position)).getKindName());
                    GlideManager.loadCircleImg("http://app.example"+((AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX) mData.get(position)).getPicturePath(),holder.icon);
                }
            }
        }

        /**
         * String placeholders are removed from mData before counting. The index steps back after
         * each removal, so a placeholder right after another one is removed too.
         */
        @Override
        public int getItemCount() {
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof String) {
                        mData.remove(i--);
                    }
                }
            }
            return mData == null ? 0 : mData.size();
        }

        @Override
        public List getData() {
            return mData;
        }

        /**
         * Returns a String, which getItemCount removes from mData wherever it appears.
         */
        @Override
        public Object getEmpty() {
            return "";
        }

        @Override
        public void onItemClick(PageGridView pageGridView, int position) {
            // Casts the entry at the clicked position to a kind and opens its goods list by name
            // and code.
            AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX data = (AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX) getData().get(position);
            ActivityJumpUtils.jumpToGoodsListActivity(mActivity, data.getKindName(), data.getKindCode());
        }

        /**
         * A null list empties the grid and hides the indicator; otherwise the indicator is shown.
         * mPageIndicator must already have been set by setCategory.
         */
        public void setData(List<AllCategoryInfo.CommodityKindsBeanXX.CommodityKindsBeanX> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
                mPageIndicator.setVisibility(View.VISIBLE);
            }
            else {
                mPageIndicator.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the title and icon views of one grid cell, looked up once when the holder is created.
     */
    public static class MyVH extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView icon;

        public MyVH(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.iv_logo);
        }
    }



}
