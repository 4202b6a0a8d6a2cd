package com.pelrovan.sy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * Title bar (view_my_toolbar): a back button, a title and a right-hand text whose clicks arrive
 * with the id tv_right. Unlike TitleView, the right text color is a color value, not a resource
 * id.
 */
public class MyToolbar extends RelativeLayout {
    private TextView mTvTitle;
    private TextView mTvRight;
    private View mIvBack;
    /**
     * Kept here instead of on the back view, so back always finishes the screen after this
     * listener has run.
     */
    private OnClickListener mOnBackClickListener;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvBack = findViewById(R.id.iv_back);
        // Back hands its click to the listener a caller sets, then finishes the screen.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick(v);
                }
                // Finishes only when the toolbar was inflated with an Activity context. With any
                // other context, back does no more than call the listener.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
        // Setting text also makes the right view visible. Nothing in this class hides it again, so
        // an empty string only blanks it.
        mTvRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        // Takes a color value, not a resource id. A resource id passed here is read as a color.
        mTvRight.setTextColor(color);
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mOnBackClickListener = listener;
    }
}
