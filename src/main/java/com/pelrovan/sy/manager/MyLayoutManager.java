/*
 * A linear list layout whose vertical scrolling can be switched off at runtime, while the rest of
 * the layout works as usual.
 */
package com.pelrovan.sy.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止滚动的 LinearLayoutManager，用于嵌套在滚动布局中的列表
 */
public class MyLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public MyLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal layout still reports false even when
        // scrolling is enabled.
        return mScrollEnabled && super.canScrollVertically();
    }
}
