/*
 * Keeps a row of small round dots, one per page, and repaints every dot whenever a page is chosen.
 * InitIndicatorItems rebuilds the row and onPageSelected colours it.
 */
package com.pelrovan.sy.view.pagerv;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrovan.sy.R;
import com.pelrovan.sy.util.UIUtils;

/**
 * Row of page dots under a PageGridView: the dot of the shown page is orange, the others grey.
 */
public class MyPageIndicator extends LinearLayout {

    public MyPageIndicator(Context context) {
        this(context, null);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Puts one dot per page, the first one selected.
     */
    public void InitIndicatorItems(int pageCount) {
        removeAllViews();
        // 6dp in pixels is each dot's width and height, and half of it is the margin on each side,
        // so neighbouring dots stand one dot width apart.
        int size = UIUtils.dip2px(getContext(), 6);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Selecting 0 paints every new dot. With zero pages the loop adds no dot, so nothing is
        // painted.
        onPageSelected(0);
    }

    public void onPageSelected(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a new oval on every call, so no drawable is shared between dots. A
            // page outside 0 to count-1 leaves every dot grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? ContextCompat.getColor(getContext(), R.color.color_ff6e00) : 0xffdddddd);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == page);
        }
    }
}
