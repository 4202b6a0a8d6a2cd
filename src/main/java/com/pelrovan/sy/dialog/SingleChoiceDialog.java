/*
 * A single-button message dialog whose content and button text are set after construction;
 * pressing the button closes it and then notifies the optional listener.
 */
package com.pelrovan.sy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * 一个按钮的提示框
 */
public class SingleChoiceDialog extends Dialog {

    private TextView mTvContent;
    private TextView mTvSure;
    private OnSureClickListener mListener;

    public interface OnSureClickListener {
        void onSureClick();
    }

    public SingleChoiceDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_single_choice);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog closes whether or not a listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onSureClick();
                }
            }
        });
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setSure(String sure) {
        mTvSure.setText(sure);
    }

    /**
     * The listener can be set or replaced at any time before the press, because the click reads
     * the field when it happens.
     */
    public void setOnSureClickListener(OnSureClickListener listener) {
        mListener = listener;
    }
}
