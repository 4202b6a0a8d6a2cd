/*
 * Serves a list of fragments as view pager pages and gives each page a tab title taken from a
 * parallel array at the same index.
 */
package com.pelrovan.sy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The search pages (goods, pharmacies) with their tab titles.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public SearchPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles must cover every fragment index, because the count comes from the list and
        // this line reads the array directly; a shorter array throws here.
        return mTitles[position];
    }
}
