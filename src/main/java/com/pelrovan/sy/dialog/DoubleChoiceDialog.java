/*
 * A two-button confirmation dialog that reports the pressed button to one listener. It never
 * dismisses itself, so the listener has to close it.
 */
package com.pelrovan.sy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * 两个按钮的确认框，按钮点击后由调用者关闭
 */
public class DoubleChoiceDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private OnDoubleClickListener mListener;

    public interface OnDoubleClickListener {
        void onClickLeft();

        void onClickRight();
    }

    public DoubleChoiceDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_double_choice);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, presses do nothing and the dialog stays open.
        if (mListener == null) {
            return;
        }
        // Any view other than the left button counts as the right button; only the two buttons are
        // given this click listener.
        if (v.getId() == R.id.tv_left) {
            mListener.onClickLeft();
        } else {
            mListener.onClickRight();
        }
    }
}
