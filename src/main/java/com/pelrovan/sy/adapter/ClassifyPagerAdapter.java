/*
 * Feeds a pager with one HomeClassifyFragment per first-level kind. The titles are read by index
 * from a separate list.
 */
package com.pelrovan.sy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrovan.sy.fragment.HomeClassifyFragment;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;

import java.util.List;

/**
 * One HomeClassifyFragment per first-level kind, titled with the kind names.
 */
public class ClassifyPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<GoodsFirstKindInfo.ListBean> mKinds;

    public ClassifyPagerAdapter(FragmentManager fm, List<String> titles, List<GoodsFirstKindInfo.ListBean> kinds) {
        super(fm);
        mTitles = titles;
        mKinds = kinds;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment only when the fragment manager has none for that position.
        return HomeClassifyFragment.newInstance(mKinds.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the kinds list, so the titles list must have at least as many
        // entries or getPageTitle throws.
        return mKinds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
