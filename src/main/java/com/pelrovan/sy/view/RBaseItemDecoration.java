/*
 * Reserves one pixel below each row and paints it light grey across the list's width, inside its
 * left and right padding.
 */
package com.pelrovan.sy.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey divider under every row of a vertical list.
 */
public class RBaseItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();

    public RBaseItemDecoration() {
        mPaint.setColor(0xffe6e6e6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets 1px, so the gap exists under every row and onDraw only has to
        // colour it.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            // The rectangle runs from the child's bottom to bottom + 1, which is exactly the 1px
            // gap reserved in getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight(), bottom + 1, mPaint);
        }
    }
}
