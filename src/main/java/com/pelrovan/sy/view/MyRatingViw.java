/*
 * Renders the rating held in mStar: each star's path is drawn in grey, then drawn again in the
 * fill color, clipped to that star's share of the rating. Star size is recomputed from the current
 * width and height on every draw and every touch, while onMeasure asks for 16dp stars separated by
 * 4dp gaps. Touches turn an x position into a rating through the same size and gap, so drawing and
 * hit-testing stay aligned.
 */
package com.pelrovan.sy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.util.UIUtils;

/**
 * Five drawn stars, filled in orange up to the rating (fractions fill part of a star). When
 * clickable, a touch sets the rating in whole or half stars and tells the listener.
 */
public class MyRatingViw extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Current rating, kept within 0 to STAR_COUNT by setStar.
     */
    private float mStar;
    private StepSize mStepSize = StepSize.Half;
    private OnRatingChangeListener mOnRatingChangeListener;
    private Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /**
     * Space between stars in pixels, converted from 4dp once at construction.
     */
    private int mGap;

    public MyRatingViw(Context context) {
        this(context, null);
    }

    public MyRatingViw(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(0xffdddddd);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.color_ff6e00));
        mGap = UIUtils.dip2px(context, 4);
    }

    public void setStar(float star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    /**
     * Largest square star that fits: the width minus padding and the four gaps, split five ways,
     * capped by the inner height. With a width of 200px, no padding and 11px gaps, (200 - 44) / 5
     * = 31, so stars are 31px when the height allows it.
     */
    private int starSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight() - mGap * (STAR_COUNT - 1);
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w / STAR_COUNT, h));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = UIUtils.dip2px(getContext(), 16);
        int w = size * STAR_COUNT + mGap * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int h = size + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the wanted size under UNSPECIFIED, the smaller of it and the limit
        // under AT_MOST, and the given size under EXACTLY.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mGap);
            float top = getPaddingTop();
            starPath(left, top, size);
            canvas.drawPath(mPath, mEmptyPaint);
            // Share of star i that is filled: for mStar 3.5, stars 0 to 2 get 1, star 3 gets 0.5
            // and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box, then drawing the whole path, leaves
                // a partly filled star; save and restore keep the clip from reaching the next
                // star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float top, float size) {
        mPath.reset();
        // The outer radius is half the box, so the star fits its size-by-size square; inner points
        // sit at 0.4 of it.
        float r = size / 2f;
        float cx = left + r;
        float cy = top + r;
        // Ten vertices 36 degrees (PI/5) apart; the -PI/2 offset points the first vertex straight
        // up, because y grows downward on screen.
        for (int i = 0; i < 10; i++) {
            // Points alternate between the outer and the inner radius, starting at the top.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is not clickable returns false, so the touch passes to its parent.
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        // Down, move and up all update the rating, so a drag sweeps it; other actions such as
        // cancel are consumed without any change.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int size = starSize();
            if (size > 0) {
                // The star under the finger counts as chosen: in Full steps a touch on its left
                // half still gives the whole star.
                float value = (event.getX() - getPaddingLeft() + mGap) / (size + mGap);
                // Adding one gap splits the x position into star-plus-gap cells. With size 31, gap
                // 11, no padding and x = 50: (50 + 11) / 42 ≈ 1.45, which gives 2 in Full steps
                // and ceil(2.9) / 2 = 1.5 in Half steps.
                float star = mStepSize == StepSize.Full ? (float) Math.ceil(value) : (float) Math.ceil(value * 2) / 2;
                // Clamped so a touch at the far left still gives one step (1 or 0.5) and a touch
                // past the end gives 5; a touch can never set zero.
                star = Math.max(mStepSize == StepSize.Full ? 1 : 0.5f, Math.min(STAR_COUNT, star));
                // The listener fires only when the value changes, so a drag within one step
                // reports once.
                if (star != mStar) {
                    setStar(star);
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onRatingChange(star);
                    }
                }
            }
        }
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    /**
     * Half rounds touches up to the next 0.5 and Full up to the next whole star; setStar itself
     * accepts any fraction.
     */
    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
