/*
 * Shows the second-level kinds under one first-level kind as swipeable pages of up to eight
 * entries, with a row of indicator dots. initView reads the first-level kind from the arguments
 * and requests its second-level kinds. onHttpResponse stores the result and calls setFragment,
 * which splits it into pages, builds one HomeClassifySecondsFragment per page inside the pager,
 * and adds one dot per page. onPageSelected then enables the dot for the current page and disables
 * the previous one, which it tracks in lastPoint. Request errors are ignored, so the pager stays
 * empty.
 */
package com.pelrovan.sy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ClassifySecondsPagerAdapter;
import com.pelrovan.sy.base.BaseNoImmersionAndNoLazyFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;
import com.pelrovan.sy.modle.GoodsSecondKindInfo;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.LqcViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyFragment extends BaseNoImmersionAndNoLazyFragment implements ViewPager.OnPageChangeListener, HttpCallback {

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.viewpager)
    LqcViewPager mViewpager;

    /**
     * First-level kind read from the arguments; its kind code keys the second-level request.
     */
    private GoodsFirstKindInfo.ListBean mData;
    private GoodsSecondKindInfo mGoodsSecondKindInfo;


    public static HomeClassifyFragment newInstance(GoodsFirstKindInfo.ListBean data) {
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_type;
    }



    @Override
    protected void initView() {
        super.initView();
        mData = (GoodsFirstKindInfo.ListBean) getArguments().getSerializable("data");
        // The response arrives later through onHttpResponse, which builds the pages.
        getSecondKind();
    }

    private void getSecondKind() {
        MyHttp.getSecondKind(mData.getKindCode(),this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getSecondKind.id) {
            mGoodsSecondKindInfo = (GoodsSecondKindInfo) response.getData();
            setFragment();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {

    }

    @Override
    protected void setListener() {
        mViewpager.addOnPageChangeListener(this);
    }

    // splits the second-level kinds into pages of 8, one fragment and one indicator dot per page
    private void setFragment(){
        // A null kinds list leaves the pager and dots untouched.
        if (mGoodsSecondKindInfo.getCommodityKinds()!=null){
            int size = mGoodsSecondKindInfo.getCommodityKinds().size();
            int pageSize;
            // pageSize is size divided by 8, rounded up, with a minimum of one: 5 kinds give 1
            // page, 16 give 2, and 17 give 3; an empty list still yields one empty page.
            if (size<8){
                pageSize = 1;
            } else {
                if (size%8 == 0) {
                    pageSize = size/8;
                } else {
                    pageSize = size/8 + 1;
                }
            }
            Utils.d("size:"+size+",pageSize:"+pageSize);
            List<List<GoodsSecondKindInfo.CommodityKindsBeanX>> lists = new ArrayList<>();
            // Up to eight kinds fit on one page, which is copied whole.
            if (size<=8){
                List<GoodsSecondKindInfo.CommodityKindsBeanX> beanList = new ArrayList<>();
                beanList.addAll(mGoodsSecondKindInfo.getCommodityKinds());
                lists.add(beanList);
            } else {
                // Each pass takes indexes from y up to x, exclusive, and both move by 8; with 17
                // kinds the windows are 0–7, 8–15 and 16–23, and the bounds check drops 17–23, so
                // the last page holds one kind.
                for (int index=0,x=8,y=0;index<pageSize;index ++,x+=8,y+=8) {
                    List<GoodsSecondKindInfo.CommodityKindsBeanX> beanList = new ArrayList<>();
                    for (int i=y;i<x;i++) {
                        if (i < mGoodsSecondKindInfo.getCommodityKinds().size()) {
                            beanList.add(mGoodsSecondKindInfo.getCommodityKinds().get(i));
                        }
                    }
                    lists.add(beanList);
                }

            }

            Utils.d("lists:"+lists.size());
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i=0;i<pageSize;i++){
                // Each page fragment receives the whole list of pages plus its own index.
                fragmentList.add(HomeClassifySecondsFragment.newInstance(i,lists));
            }
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            ClassifySecondsPagerAdapter pagerAdapter = new ClassifySecondsPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewpager.setAdapter(pagerAdapter);
            // Old dots are cleared so that a repeated response does not add a second row.
            mLlContainer.removeAllViews();
            for (int i = 0;i<pageSize;i++) {
                ImageView view = new ImageView(getContext());
                view.setBackgroundResource(R.drawable.selector_point);
                LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first dot starts enabled, matching the pager's first page; every other
                // dot gets a 12-pixel left gap and starts disabled, since the enabled state marks
                // the current page.
                if (i != 0){
                    pa.leftMargin = 12;
                    view.setEnabled(false);
                }
                view.setLayoutParams(pa);
                mLlContainer.addView(view);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Index of the last enabled dot; it starts at 0 to match the first dot enabled in setFragment.
     */
    int lastPoint = 0;
    @Override
    public void onPageSelected(int position) {
        mViewpager.setCurrentItem(position);
        mLlContainer.getChildAt(position).setEnabled(true);
        mLlContainer.getChildAt(lastPoint).setEnabled(false);
        lastPoint = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hides the root view while the menu is not visible and shows it again when it is; the step is
     * skipped before the view exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(getView() !=null){
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
