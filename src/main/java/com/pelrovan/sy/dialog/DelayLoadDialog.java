/*
 * A loading dialog built from the dialog_delay_load layout; touches outside it do not dismiss it,
 * and setMessage replaces its text.
 */
package com.pelrovan.sy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * 加载等待框
 */
public class DelayLoadDialog extends Dialog {

    private TextView mTvMessage;

    public DelayLoadDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_delay_load);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }
}
