/*
 * Shows orders as five pages in a ViewPager, each an OrderFragment built with its index 0 to 4,
 * tied to the five radio buttons in a RadioGroup. The starting page comes from the "index" intent
 * extra. Checking a radio button moves the pager, and selecting a page checks the matching button
 * and calls refreshData on that page's fragment. The radio group's child order must therefore
 * match the fragment order.
 */
package com.pelrovan.sy.activity.mine;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ClassifySecondsPagerAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.OrderFragment;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private List<Fragment> mFragmentList;
    /**
     * The "index" extra, default 0. It must lie in 0 to 4, because it is used both as the pager
     * page and as the radio group child position.
     */
    private int currentIndex;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        currentIndex = getIntent().getIntExtra("index", 0);
        mTitleView.setTitle("订单");
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            mFragmentList.add(OrderFragment.newInstance(i));
        }
        ClassifySecondsPagerAdapter pagerAdapter = new ClassifySecondsPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setCurrentItem(currentIndex);
        // A limit of 5 keeps all five fragments alive, so refreshData is never called on a
        // fragment that was destroyed for being off-screen.
        mViewpager.setOffscreenPageLimit(5);
        RadioButton rb = (RadioButton) mRadioGroup.getChildAt(currentIndex);
        rb.setChecked(true);
        // The start page is refreshed directly here.
        refreshData();

    }

    @Override
    protected void setListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
        mViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Each radio id maps to a fixed page, for example radio_3 maps to page 2. The resulting
        // onPageSelected checks the button that is already checked, so the two listeners do not
        // keep triggering each other.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.radio_2:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.radio_3:
                mViewpager.setCurrentItem(2);
                break;
            case R.id.radio_4:
                mViewpager.setCurrentItem(3);
                break;
            case R.id.radio_5:
                mViewpager.setCurrentItem(4);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        RadioButton rb = (RadioButton) mRadioGroup.getChildAt(position);
        // Every page selection, from swiping or from a radio click, reloads that page's orders.
        rb.setChecked(true);
        refreshData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void refreshData() {
        int index = mViewpager.getCurrentItem();
        Utils.d("index:" + index);
        // The current pager item is the index into mFragmentList, since both were filled in the
        // same order.
        OrderFragment orderFragment = (OrderFragment) mFragmentList.get(index);
        orderFragment.refreshData();
    }

}
