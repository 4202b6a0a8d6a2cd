package com.pelrovan.sy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells on every scroll whether its content is now scrolled to the bottom.
 */
public class XScrollview extends ScrollView {
    private OnScrollToBottomListener mOnScrollToBottomListener;

    public XScrollview(Context context) {
        super(context);
    }

    public XScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Without a child there is no content to measure, so nothing is reported.
        if (mOnScrollToBottomListener != null && child != null) {
            // At the bottom the visible height plus the offset reaches the content's height.
            boolean bottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
            // Reported on every scroll change, true or false, so true can repeat. Example: content
            // 2000 px high, view 800 px with no padding gives true from t = 1200.
            mOnScrollToBottomListener.onScrollBottomListener(bottom);
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
