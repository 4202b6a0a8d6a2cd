package com.pelrovan.sy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the home kind pages (fragment_home_type); it pages as a plain ViewPager.
 */
public class LqcViewPager extends ViewPager {

    public LqcViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses for XML tags.
     */
    public LqcViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
