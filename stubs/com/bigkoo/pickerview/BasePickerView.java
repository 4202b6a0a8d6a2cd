// Part of the replacement of Android-PickerView 3.x (com.bigkoo.pickerview), which no registry
// serves; written from the screens that pick (AddAddressActivity, ConfirmOrderActivity,
// AddShoppingCarActivity, MyHealthyDataActivity(New)). The frame both pickers share, built in code:
// a bar with the cancel button, the title and the submit button above a row of wheels
// (NumberPickers), shown in a dialog at the bottom of the screen. Submit reports the picks, then
// the dialog closes; cancel (or a tap outside, if allowed) just closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    final Context mContext;
    final LinearLayout mWheels;
    final TextView mSubmit;
    private final Dialog mDialog;

    BasePickerView(Context context, String submitText, String cancelText, String titleText, int titleSize, int subCalSize,
                   int submitColor, int cancelColor, int titleColor, int titleBgColor, int bgColor, boolean outSideCancelable) {
        mContext = context;
        int padding = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = newText(cancelText, subCalSize, cancelColor, padding);
        TextView title = newText(titleText, titleSize, titleColor, padding);
        title.setGravity(Gravity.CENTER);
        mSubmit = newText(submitText, subCalSize, submitColor, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSubmit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        mWheels.setPadding(padding, padding, padding, padding);
        root.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    abstract void onSubmit(View v);

    private TextView newText(String text, int sizeSp, int color, int padding) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds a wheel to the row (each takes an equal share of the width). */
    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the values on the wheel (one empty value when there are none) and keeps the pick in range. */
    static void setValues(NumberPicker wheel, String[] values, int selected, boolean cyclic) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    void dismiss() {
        mDialog.dismiss();
    }
}
