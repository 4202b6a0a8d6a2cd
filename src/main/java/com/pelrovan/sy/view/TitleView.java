/*
 * A reusable header bar inflates its layout into itself and offers setters for the title,
 * right-side text and color, left and right icons, header background, click listeners and divider
 * visibility. All three constructors lead to the last one, which stores the context and inflates
 * the layout, so every setter works on child views found during construction. By default, tapping
 * the left area hides the soft keyboard and finishes the host when its context is an Activity.
 */
package com.pelrovan.sy.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.util.KeyboardUtils;

public class TitleView extends RelativeLayout {
    private Context mContext;
    private View view;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView leftIv;
    private ImageView rightIv;
    private RelativeLayout leftRl;
    private RelativeLayout rightRl;
    private View dividerLine;
    private RelativeLayout headRl;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search those new children.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_head, this);
        leftIv = (ImageView) view.findViewById(R.id.iv_left);
        rightIv = (ImageView) view.findViewById(R.id.iv_right);
        dividerLine = view.findViewById(R.id.v_divider);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        rightTv = (TextView) view.findViewById(R.id.tv_right);
        leftRl = (RelativeLayout) view.findViewById(R.id.rl_left);
        rightRl = (RelativeLayout) view.findViewById(R.id.rl_right);
        headRl = (RelativeLayout) view.findViewById(R.id.rl_head);
        leftRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideInputSoft(mContext, leftIv);
                // Only an Activity context can be finished; with any other context the tap only
                // hides the keyboard.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so this method cannot clear a title that is already
        // shown.
        if (titleTv != null && !TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void setRightContent(CharSequence rightContent) {
        if (rightTv != null && !TextUtils.isEmpty(rightContent)) {
            rightTv.setText(rightContent);
        }
    }

    public void setRightTextColor(int color) {
        if (rightTv != null) {
            // The argument is a color resource id resolved through the context, not a ready ARGB
            // value.
            rightTv.setTextColor(ContextCompat.getColor(mContext, color));
        }
    }

    public void setLeftResId(int leftResId) {
        // Zero or negative ids are ignored and the current image is kept.
        if (leftIv != null && leftResId > 0) {
            leftIv.setImageResource(leftResId);
        }
    }

    public void setRightResId(int rightResId) {
        if (rightIv != null && rightResId > 0) {
            rightIv.setImageResource(rightResId);
        }
    }

    // The argument is treated as a drawable resource applied to the header, not as a color value.
    @Override
    public void setBackgroundColor(@DrawableRes int backResId) {
        if (backResId > 0) {
            headRl.setBackgroundResource(backResId);
        }
    }

    public void setLeftClickListener(OnClickListener listener) {
        // This replaces the default listener set in initView, so the keyboard hiding and finishing
        // stop unless the new listener does them.
        leftRl.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightRl.setOnClickListener(listener);
    }

    public void setLineVisibility() {
        // The divider's starting visibility comes from the layout; this only switches it to
        // visible.
        dividerLine.setVisibility(VISIBLE);
    }
}
