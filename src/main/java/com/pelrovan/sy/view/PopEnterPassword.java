/*
 * Shows a bottom pop-up whose six digit boxes are fed by a hidden text field, and reports either
 * the full password or a forgot-password tap through two optional listeners. The constructor
 * inflates the layout, sets the window options, binds the six boxes and wires three handlers: the
 * text watcher, the close icon and the forget text. Listeners may be set after construction,
 * because each handler reads its field only when it fires.
 */
package com.pelrovan.sy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * Pop-up at the bottom that takes the 6-digit pay password (pop_enter_password). The digits go
 * into a hidden field and show as dots in six boxes; the sixth digit closes the pop-up and hands
 * the password to the finish listener. "忘记密码？" closes it and calls the forget listener.
 */
public class PopEnterPassword extends PopupWindow {
    /**
     * Number of boxes and of digits; the six ids in the constructor must match it.
     */
    private static final int PSW_LENGTH = 6;
    private TextView[] mBoxes = new TextView[PSW_LENGTH];
    private OnFinishPswListener mOnFinishPswListener;
    private OnForgetPsWListener mOnForgetPsWListener;

    public PopEnterPassword(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_enter_password, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the hidden field inside the pop-up can take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopWindowAnimStyle);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Keeps the keyboard shown and resizes the window, so the pop-up sits above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] ids = {R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4, R.id.tv_psw_5, R.id.tv_psw_6};
        for (int i = 0; i < PSW_LENGTH; i++) {
            mBoxes[i] = (TextView) view.findViewById(ids[i]);
        }
        EditText etPsw = (EditText) view.findViewById(R.id.et_psw);
        etPsw.requestFocus();
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PSW_LENGTH; i++) {
                    // A box shows a dot when the text reaches past it. With 3 digits typed, boxes
                    // 0 to 2 get dots and boxes 3 to 5 are cleared, so deleting a digit also
                    // empties its box.
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                // dismiss runs before the listener, so the caller gets the password after the
                // pop-up is gone. The field's text is not cleared here.
                if (s.length() == PSW_LENGTH) {
                    dismiss();
                    if (mOnFinishPswListener != null) {
                        mOnFinishPswListener.onFinishPsw(s.toString());
                    }
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls the forget listener if one is set; with none set, the
                // tap only closes the pop-up.
                dismiss();
                if (mOnForgetPsWListener != null) {
                    mOnForgetPsWListener.onForgetPsw();
                }
            }
        });
    }

    public void setOnFinishPswListener(OnFinishPswListener listener) {
        mOnFinishPswListener = listener;
    }

    public void setOnForgetPsWListener(OnForgetPsWListener listener) {
        mOnForgetPsWListener = listener;
    }

    public interface OnFinishPswListener {
        void onFinishPsw(String psw);
    }

    public interface OnForgetPsWListener {
        void onForgetPsw();
    }
}
