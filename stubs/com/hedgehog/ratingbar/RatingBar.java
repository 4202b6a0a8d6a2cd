// Replacement of the hedgehog RatingBar (com.hedgehog.ratingbar), which no registry serves; written
// from adapter/DoctorListAdapter, which shows a score with setStar: a row of five stars drawn in
// code, filled in orange up to the score (a part star filled in part) and grey beyond.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private final int mStarPadding;
    private float mStar = 0;

    /**
     * The XML attributes are only passed on to View here, unlike the library, which reads them for
     * the star count, size and images.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = (int) (14 * density);
        mStarPadding = (int) (2 * density);
    }

    /** The score, from 0 to 5. */
    public void setStar(float star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            float top = getPaddingTop();
            starPath(left, top);
            mPaint.setColor(0xFFDDDDDD);
            canvas.drawPath(mStarPath, mPaint);
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(0xFFFF6E00);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at (left, top). */
    private void starPath(float left, float top) {
        float r = mStarSize / 2f;
        float cx = left + r;
        float cy = top + r;
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
