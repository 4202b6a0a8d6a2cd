package com.pelrovan.sy.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.GoodsListFragment;
import com.pelrovan.sy.view.TitleView;

/**
 * Goods of one kind ("kindCode", title "title") in one GoodsListFragment; the three tabs reload it
 * with their sort code (综合 7, 销量 3, 价格 5, the codes of the fragment's types 0, 1, 2).
 */
public class GoodsListActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView mTitleView;

    private GoodsListFragment mFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getIntent().getStringExtra("title"));
        // The first load uses type 0, the same list the 综合 tab (code 7) reloads.
        mFragment = GoodsListFragment.newInstance(getIntent().getStringExtra("kindCode"), 0);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment).commit();
    }

    @OnClick({R.id.radio_1, R.id.radio_2, R.id.radio_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_1:
                // reFreshData takes the sort code, not the tab index: tab 1 sends 7, tab 2 sends
                // 3, tab 3 sends 5.
                mFragment.reFreshData(7);
                break;
            case R.id.radio_2:
                mFragment.reFreshData(3);
                break;
            case R.id.radio_3:
                mFragment.reFreshData(5);
                break;
        }
    }
}
