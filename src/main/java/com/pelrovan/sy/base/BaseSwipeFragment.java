/*
 * Gives fragments built on BaseNoImmersionAndNoLazyFragment the same pull-to-refresh helpers: bind
 * the layout, implement onRefresh, and call stopRefresh when loading is done.
 */
package com.pelrovan.sy.base;

import android.support.v4.widget.SwipeRefreshLayout;

public abstract class BaseSwipeFragment extends BaseNoImmersionAndNoLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;

    protected void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        // Binding must come before startRefresh for the spinner to appear; without it, only
        // onRefresh runs.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 显示刷新并加载数据
     */
    protected void startRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    protected void stopRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
