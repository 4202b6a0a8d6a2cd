/*
 * Draws a single tab: a title centred in the view and, when checked, a coloured bar along the
 * bottom edge as wide as the title. Attributes read in the constructor set the colours, sizes,
 * title and initial checked state. initPaint then copies them into two paints, so it must run
 * after initTypedAttrs. onMeasure records the title width and the height that onDraw later uses.
 * Setters that change the title or its size request a new layout, so those values are measured
 * again.
 */
package com.pelrovan.sy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.util.UIUtils;

/**
 * 可选中indicator
 */

public class IndicatorView extends View {

    private int mHeight;
    private int mWidth;
    private Paint mTitlePaint;
    private Paint mLinePaint;
    private String title;
    private int titleColor;
    private int titleSelectedColor;
    private int indicatorColor;
    private int indicatorHeight = 6;
    private boolean isChecked;
    private int defaultHeight;
    private int titleSize;
    private Context context;
    private int indicatorWidth;
    private int marginWidth;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        title = "";
        initTypedAttrs(context, attrs);
        initPaint();

    }

    private void initPaint() {

        mTitlePaint = new Paint();
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setAntiAlias(true);
        // Used by onMeasure as the height when the parent gives no height constraint.
        defaultHeight = UIUtils.dip2px(context, 44);
        mTitlePaint.setColor(titleColor);
        mTitlePaint.setTextSize(titleSize);

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(indicatorColor);
        mLinePaint.setAntiAlias(true);
    }

    public void initTypedAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // keep the empty default title when the attribute is absent
        String titleAttr = ta.getString(R.styleable.IndicatorView_tabTitle);
        if (titleAttr != null) {
            title = titleAttr;
        }
        indicatorColor = ta.getColor(R.styleable.IndicatorView_indicatorColor, 0xFF0000FF);
        titleColor = ta.getColor(R.styleable.IndicatorView_titleColor, 0xff888888);
        titleSelectedColor = ta.getColor(R.styleable.IndicatorView_titleSelectedColor, 0xFF0000FF);
        // When the attribute is missing, the field's starting value of 6 is taken as dp and
        // converted to pixels.
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.IndicatorView_indicatorHeight, UIUtils.dip2px(context, indicatorHeight));
        titleSize = ta.getDimensionPixelSize(R.styleable.IndicatorView_titleSize, UIUtils.sp2px(context, 14));
        isChecked = ta.getBoolean(R.styleable.IndicatorView_isChecked, false);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // From here on, drawing coordinates are relative to the view's centre.
        canvas.translate(mWidth / 2, mHeight / 2);
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        // Offsets the baseline so the text is vertically centred on the origin; with top at -40
        // and bottom at 10, the baseline is 25 - 10 = 15.
        int baseLine = (int) ((fm.bottom - fm.top) / 2 - fm.bottom);
        if (isChecked) {
            mTitlePaint.setColor(titleSelectedColor);
            // Starting the text half its measured width left of centre centres it horizontally.
            canvas.drawText(title, -indicatorWidth / 2, baseLine, mTitlePaint);
            // The bar spans the title's width and fills the bottom indicatorHeight pixels, using
            // the height stored by onMeasure rather than mHeight.
            canvas.drawRect(-indicatorWidth / 2, height / 2 - indicatorHeight, indicatorWidth / 2, height / 2, mLinePaint);
        } else {
            mTitlePaint.setColor(titleColor);
            canvas.drawText(title, -indicatorWidth / 2, baseLine, mTitlePaint);
        }
    }

    /**
     * Keep the last measured size for onDraw and setMeasuredDimension.
     */
    private int height;
    private int width;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                height = specHeight;
                break;
            default:
                break;
        }
        indicatorWidth = (int) mTitlePaint.measureText(title);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST fits the title but stays within the limit: a 200-pixel title under a
                // 150-pixel limit measures 150.
                width = Math.min(indicatorWidth, specWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                // An unconstrained width fits the title.
                width = indicatorWidth;
                break;
            case MeasureSpec.EXACTLY:
                // EXACTLY takes the given size; the title is drawn centred in it.
                width = specWidth;
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Only a redraw is needed, because checking changes the colours and the bar but not the size.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }


    /**
     * The new height is used directly in pixels and changes only the bar, so no new layout is
     * requested.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        if (this.indicatorHeight != indicatorHeight) {
            this.indicatorHeight = indicatorHeight;
            invalidate();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        if (this.indicatorColor != indicatorColor) {
            this.indicatorColor = indicatorColor;
            mLinePaint.setColor(indicatorColor);
            invalidate();
        }
    }

    /**
     * onDraw sets the title colour from isChecked on every draw, so the paint colour set here
     * lasts only until the next draw.
     */
    public void setTitleSelectedColor(int titleSelectedColor) {
        if (this.titleSelectedColor != titleSelectedColor) {
            this.titleSelectedColor = titleSelectedColor;
            mTitlePaint.setColor(titleSelectedColor);
            invalidate();
        }
    }

    public void setTitleColor(int titleColor) {
        if (this.titleColor != titleColor) {
            this.titleColor = titleColor;
            mTitlePaint.setColor(titleColor);
            invalidate();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // The title's width decides the view's width and the bar's, so it is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Takes pixels, as the titleSize attribute gives them, and measures the title again.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        mTitlePaint.setTextSize(titleSize);
        requestLayout();
        invalidate();
    }


}
