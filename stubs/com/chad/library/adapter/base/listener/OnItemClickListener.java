// Replacement of BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemClickListener, written from
// the screens that add it with RecyclerView.addOnItemTouchListener: it watches the touches of the
// list (taking none of them) and turns a tap on a data row into onSimpleItemClick, or, when the tap
// lands on a view the row registered with BaseViewHolder.addOnClickListener, into onItemChildClick.
// Positions count the data only; taps on the header, footer and load-more rows are ignored.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private float mDownX;
    private float mDownY;
    private boolean mTap;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                    mTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTap) {
                    mTap = false;
                    onTap(rv, e.getX(), e.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTap = false;
                break;
        }
        return false;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        View itemView = rv.findChildViewUnder(x, y);
        if (itemView == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(itemView);
        int position = viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        // Data rows have view type 0; the header, footer and load-more rows have others.
        if (!(viewHolder instanceof BaseViewHolder) || viewHolder.getItemViewType() != 0
                || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && contains(rv, child, x, y)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
        onSimpleItemClick(adapter, itemView, position);
    }

    /** Whether (x, y), in the list's coordinates, falls inside the child view. */
    private boolean contains(RecyclerView rv, View child, float x, float y) {
        float left = 0;
        float top = 0;
        View view = child;
        while (view != null && view != rv) {
            left += view.getLeft() - view.getScrollX() + view.getTranslationX();
            top += view.getTop() - view.getScrollY() + view.getTranslationY();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == rv && x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
