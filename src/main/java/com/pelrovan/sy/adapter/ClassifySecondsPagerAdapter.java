package com.pelrovan.sy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order. The list's fragments are the live pages.
 */
public class ClassifySecondsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    /**
     * The list is held, not copied: pages follow its order and size, so it must not change size
     * without notifying the adapter.
     */
    public ClassifySecondsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Fails for a position outside the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
