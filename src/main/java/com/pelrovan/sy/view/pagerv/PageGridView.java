package com.pelrovan.sy.view.pagerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Grid of items in pages of 2 rows by 4 columns that the finger swipes sideways page by page.
 * Position n of the adapter shows on page n / 8, row by row; the slots after the last item stay
 * empty. The adapter's data is used as it is: no page is padded.
 */
public class PageGridView extends RecyclerView {
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;
    private static final int PAGE_ITEMS = ROWS * COLUMNS;
    private PagingAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private MyPageIndicator mPageIndicator;
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * The page count, cached. It stays unchanged after a data change until resetPageSize runs.
     */
    private int mPageSize;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Snaps to one item per fling, and each item is a whole page.
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The indicator changes only once the scroll has settled, not while dragging.
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                View page = mSnapHelper.findSnapView(getLayoutManager());
                if (page != null && mPageIndicator != null) {
                    // The snapped item's adapter position is the page number, since each item is
                    // one page.
                    mPageIndicator.onPageSelected(getChildAdapterPosition(page));
                }
            }
        });
    }

    public void setAdapter(PagingAdapter adapter) {
        mAdapter = adapter;
        final PagesAdapter pages = new PagesAdapter();
        // The caller changes its data with notifyDataSetChanged; the pages follow.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                pages.notifyDataSetChanged();
            }
        });
        super.setAdapter(pages);
        // Counted after the pages adapter is set, so the count is the new adapter's and the list
        // starts at page 0.
        resetPageSize();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPageIndicator(MyPageIndicator pageIndicator) {
        mPageIndicator = pageIndicator;
        // The dots come from the page count as it stands now. They follow a later change only if
        // InitIndicatorItems runs again.
        pageIndicator.InitIndicatorItems(mPageSize);
    }

    /**
     * Counts the pages again after the adapter's data changed and goes back to the first page.
     */
    public void resetPageSize() {
        mPageSize = pageCount();
        scrollToPosition(0);
    }

    /**
     * The number of pages, as counted by the last resetPageSize.
     */
    public int getPageSize() {
        return mPageSize;
    }

    private int pageCount() {
        // Ceiling division: 9 items give (9 + 7) / 8 = 2 pages, 8 items give 1, and 0 items give
        // 0.
        return mAdapter == null ? 0 : (mAdapter.getItemCount() + PAGE_ITEMS - 1) / PAGE_ITEMS;
    }

    /**
     * One page per item: a column of rows, each holding the page's cells made and bound by the
     * caller's adapter.
     */
    private class PagesAdapter extends Adapter<PageHolder> {

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            // Full width, so each page fills the horizontal list and snaps as one.
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Rows start empty; cells are added when a page is first bound.
            for (int i = 0; i < ROWS; i++) {
                LinearLayout row = new LinearLayout(parent.getContext());
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new PageHolder(page);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(PageHolder holder, int page) {
            int count = mAdapter.getItemCount();
            for (int i = 0; i < PAGE_ITEMS; i++) {
                // Absolute position in the caller's data. For example, page 1, slot 5 is position
                // 13, in row 5 / 4 = 1 and column 5 % 4 = 1.
                final int position = page * PAGE_ITEMS + i;
                ViewHolder cell = holder.cells[i];
                // Since position grows with i, an empty slot is only ever followed by empty slots.
                // Such cells turn INVISIBLE, not GONE, so the rows keep their layout, and they
                // lose their click.
                if (position >= count) {
                    if (cell != null) {
                        cell.itemView.setVisibility(INVISIBLE);
                        cell.itemView.setOnClickListener(null);
                    }
                    continue;
                }
                int viewType = mAdapter.getItemViewType(position);
                // A cell is made only when a slot is first used or when that slot's view type
                // changes; otherwise the recycled page's cell is bound again.
                if (cell == null || cell.getItemViewType() != viewType) {
                    LinearLayout row = (LinearLayout) ((ViewGroup) holder.itemView).getChildAt(i / COLUMNS);
                    if (cell != null) {
                        row.removeView(cell.itemView);
                    }
                    cell = mAdapter.createViewHolder(row, viewType);
                    // The index never exceeds the row's child count, because the slots before it
                    // are already filled.
                    row.addView(cell.itemView, i % COLUMNS);
                    holder.cells[i] = cell;
                }
                cell.itemView.setVisibility(VISIBLE);
                mAdapter.bindViewHolder(cell, position);
                // position is fixed for each slot, so a click reports that cell's position in the
                // data, not the page.
                cell.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(PageGridView.this, position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One item per page.
            return pageCount();
        }
    }

    private static class PageHolder extends ViewHolder {
        /**
         * Slot i holds the caller's cell for row i / 4, column i % 4, and stays null until first
         * used.
         */
        ViewHolder[] cells = new ViewHolder[PAGE_ITEMS];

        PageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The caller's adapter of the cells, made and bound into the pages by position. getData() is
     * the list behind the positions and getEmpty() the filler the adapter shows as an empty cell;
     * the grid needs neither, since it pads no page (HomeItemVTop's adapter drops fillers from its
     * data whenever it is counted).
     */
    public abstract static class PagingAdapter<VH extends ViewHolder> extends Adapter<VH> {

        public abstract List getData();

        public abstract Object getEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(PageGridView pageGridView, int position);
    }
}
