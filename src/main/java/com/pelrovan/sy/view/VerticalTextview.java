package com.pelrovan.sy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One line of notice text that rolls up to the next line after each delay, round and round. The
 * list handed to setData is kept, not copied, so later changes to it show on the next roll.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Milliseconds between rolls; 3000 until setData sets another value.
     */
    private int mDelay = 3000;
    private int mIndex;
    /**
     * Set by startAutoScroll and never cleared here, so re-attaching resumes the roll.
     */
    private boolean mScrolling;
    private Handler mHandler = new Handler();
    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 0) {
                // Wraps after the last line: with three lines the index runs 0, 1, 2, 0.
                mIndex = (mIndex + 1) % mData.size();
                // The hidden one of the two lines gets the text, then rolls in.
                ((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(mData.get(mIndex));
                showNext();
            }
            // Reposted even when the list is empty, so lines added to the kept list later start
            // rolling on a following tick.
            mHandler.postDelayed(this, mDelay);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new line comes up from one height below while the old one leaves one height up, both
        // over 300 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public void setData(ArrayList<String> data, int delayMs) {
        // Null becomes an empty list. This does not restart the roll; the new delay applies from
        // the next post.
        mData = data == null ? new ArrayList<String>() : data;
        mDelay = delayMs;
    }

    /**
     * Shows the first line and starts rolling. A second call starts over instead of adding a
     * second roll.
     */
    public void startAutoScroll() {
        mScrolling = true;
        mIndex = 0;
        mHandler.removeCallbacks(mNext);
        // Shows the first line at once, without the slide animation.
        setCurrentText(mData.size() > 0 ? mData.get(0) : "");
        mHandler.postDelayed(mNext, mDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            // Removed first so that repeated attaches never run two rolls; the roll resumes after
            // a full delay.
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts while detached, so the handler no longer runs this view's roll.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
