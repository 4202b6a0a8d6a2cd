/*
 * Search screen with goods ("药品") and stores ("药店") tabs under one keyword box, plus a floating
 * cart button with a count badge. Both list fragments live in fl_container, and selecting a tab
 * hides both and shows the one at that position. A search, from the keyboard action or the right
 * button, passes the same trimmed keyword to both fragments. The activity registers with
 * BroadNotifyUtils to receive cart-count messages, asks for a count on the first initView, and
 * unregisters in onDestroy.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SearchPagerAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.SearchGoodListFragment;
import com.pelrovan.sy.fragment.SearchStoreListFragment;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, HttpCallback, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.et_keywords)
    EditText mEtKeywords;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.good_num_tv)
    TextView goodNumTv;
    @BindView(R.id.float_car_iv)
    ImageView floatCarIv;
    /**
     * The cart-count request goes out once per activity instance, even if initView runs again.
     */
    private boolean isFirst = true;

    private List<Fragment> mFragmentList;
    /**
     * Tab titles; their order must match mFragmentList and switchFragment, where position 0 is
     * goods and 1 is stores.
     */
    private String[] titles = {"药品", "药店"};
    private SearchPagerAdapter mPagerAdapter;
    private SearchGoodListFragment mSearchGoodListFragment;
    private SearchStoreListFragment mSearchStoreListFragment;
    private String mKeyWord;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTabLayout();
        initFragment();
        initViewPager();

        // Registration comes before the request, so this activity is already listening when
        // cart-count messages are sent.
        BroadNotifyUtils.addReceiver(this);
        if (isFirst) {
            isFirst = false;
            BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
        }
    }

    /*
     *初始化Fragment
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mSearchGoodListFragment = new SearchGoodListFragment();
        mSearchStoreListFragment = new SearchStoreListFragment();

        mFragmentList.add(mSearchGoodListFragment);
        mFragmentList.add(mSearchStoreListFragment);

        // Both fragments are added to the same container and then toggled with hide and show, so
        // each keeps its state across tab switches instead of being rebuilt.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, mSearchGoodListFragment);
        ft.add(R.id.fl_container, mSearchStoreListFragment);
        // commitAllowingStateLoss commits even after the activity's state was saved; this
        // transaction is lost if the activity is then restored.
        ft.commitAllowingStateLoss();
        // Shows goods first, in a second transaction queued after the one that adds both
        // fragments.
        switchFragment(0);
    }

    private void initViewPager() {
        mPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), titles, mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // The tab layout follows this pager, so its tabs come from the adapter built over the same
        // fragment list.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void setListener() {
        mRlLeft.setOnClickListener(this);
        floatCarIv.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
        mEtKeywords.setOnEditorActionListener(this);

        // Each tab selection changes which fragment is visible in fl_container; unselect and
        // reselect do nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switchFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /*
     * 根据 position切换Fragment
     * @param position
     * */
    private void switchFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both are hidden first so exactly one ends up shown; a position other than 0 or 1 leaves
        // this transaction uncommitted and the screen unchanged.
        ft.hide(mSearchGoodListFragment).hide(mSearchStoreListFragment);
        switch (position) {
            case 0:
                ft.show(mSearchGoodListFragment).commitAllowingStateLoss();
                break;
            case 1:
                ft.show(mSearchStoreListFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_car_iv:
                // The cart button asks for the cart fragment, opens the main activity, and closes
                // this one.
                BroadNotifyUtils.sendReceiver(NoticeType.SHOW_SHOPCAR_FRAGMENT, null);
                ActivityJumpUtils.jumpToMainActivity(this);
                finish();
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                toSearch(mEtKeywords);
                break;
        }
    }

    /**
     * 跳转搜索
     */
    private void toSearch(View v) {
        // Trimming makes whitespace-only input count as empty, so it only triggers the toast.
        mKeyWord = mEtKeywords.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyWord)) {
            Utils.showToast("请输入关键字");
        } else {
            KeyboardUtils.hideInputSoft(this, v);
            // Both fragments receive the same keyword, so either tab shows results for the current
            // search.
            mSearchStoreListFragment.searchStore(mKeyWord);
            mSearchGoodListFragment.searchGoods(mKeyWord);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String keyWord = intent.getStringExtra("keyWord");
        Utils.d("keyWord:" + keyWord);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            toSearch(v);
            return true;
        }
        return false;
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {

    }

    @Override
    public void onError(BaseResponse response, int actionId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so cart messages stop reaching this activity after it is destroyed.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {

        switch (receiverType) {
            case NoticeType.REFRESH_SHOP_CAR_NUM:
                // A missing "num" counts as 0. For example, 0 or less hides the badge, 5 shows
                // "5", and 150 shows "99+".
                int num = bundle.getInt("num", 0);
                if (num <= 0) {
                    goodNumTv.setText("0");
                    goodNumTv.setVisibility(View.GONE);
                    break;
                }
                if (num > 99) {
                    goodNumTv.setText("99+");
                } else {
                    goodNumTv.setText(String.valueOf(num));
                }

                // Makes the badge visible again after an earlier zero count hid it.
                if (goodNumTv.getVisibility() == View.GONE) {
                    goodNumTv.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
