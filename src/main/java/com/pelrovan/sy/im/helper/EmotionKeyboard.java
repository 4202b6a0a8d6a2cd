/*
 * Coordinates an edit text, the soft keyboard and two panels, emotion and file, that share the
 * space under the input bar. It is set up through chained calls ending in build; the emotion and
 * file views must be set before their buttons are bound, since each PanelSwitch captures its panel
 * at bind time. Switches involving the open keyboard or another panel freeze the content view at
 * its current pixel height, swap keyboard and panel, and restore the saved height and weight 200
 * ms later. The last measured keyboard height is reused to size panels.
 */
package com.pelrovan.sy.im.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrovan.sy.util.KeyboardUtils;

/**
 * 输入栏下的表情面板和文件面板与软键盘轮流显示：切换时先把内容区的高度锁住，
 * 面板占软键盘的位置，列表不跳动
 */
public class EmotionKeyboard {

    private Activity mActivity;
    private View mEmotionLayout;
    private View mFileLayout;
    private EditText mEditText;
    private View mContentView;
    /**
     * Height and weight saved by bindToContent and restored after each switch.
     */
    private int mContentHeight;
    private float mContentWeight;
    /**
     * 上次量到的软键盘高度
     */
    private int mKeyboardHeight;

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard setFileView(View fileView) {
        mFileLayout = fileView;
        return this;
    }

    /**
     * 内容区（聊天列表）：切换时锁住它的高度，之后还原成原来的高度和权重
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        mContentHeight = params.height;
        // Weight is saved only for LinearLayout children; otherwise mContentWeight stays 0 and is
        // never applied.
        if (params instanceof LinearLayout.LayoutParams) {
            mContentWeight = ((LinearLayout.LayoutParams) params).weight;
        }
        return this;
    }

    /**
     * 点输入框时收起面板，换成软键盘
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP with a panel open; returning false leaves the touch to
                // the EditText's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    lockContentHeight();
                    hidePanels();
                    showSoftInput();
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new PanelSwitch(mEmotionLayout));
        return this;
    }

    public EmotionKeyboard bindToFileButton(View fileButton) {
        fileButton.setOnClickListener(new PanelSwitch(mFileLayout));
        return this;
    }

    public EmotionKeyboard build() {
        // build must come after bindToEditText, because hideKeyBoard passes mEditText.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideKeyBoard();
        return this;
    }

    /**
     * 有面板打开时收起它并返回 true（返回键不再关闭界面）
     */
    public boolean interceptBackPress() {
        if (isPanelShown()) {
            hidePanels();
            return true;
        }
        return false;
    }

    public void hideKeyBoard() {
        KeyboardUtils.hideInputSoft(mActivity, mEditText);
    }

    /**
     * 点按钮：面板开着就换回软键盘，否则打开这个面板（占软键盘的高度）
     */
    private class PanelSwitch implements View.OnClickListener {

        private View mPanel;

        PanelSwitch(View panel) {
            mPanel = panel;
        }

        @Override
        public void onClick(View v) {
            // Tapping the button of the panel already open switches back to the keyboard.
            if (mPanel.isShown()) {
                lockContentHeight();
                hidePanels();
                showSoftInput();
                unlockContentHeightDelayed();
                return;
            }
            int keyboardHeight = getSoftInputHeight();
            // With the keyboard up or another panel open, the content is locked so the swap does
            // not resize the list; with neither, the panel opens without locking.
            if (keyboardHeight > 0 || isPanelShown()) {
                lockContentHeight();
                hidePanels();
                // Example: a measured keyboard of 800 px sets this panel to 800 px, and
                // mKeyboardHeight keeps 800 for later opens when the keyboard is down.
                showPanel(mPanel, keyboardHeight);
                hideKeyBoard();
                unlockContentHeightDelayed();
            } else {
                showPanel(mPanel, 0);
            }
        }
    }

    private boolean isPanelShown() {
        // isShown also requires every ancestor to be visible, so a panel inside a hidden parent
        // counts as closed.
        return mEmotionLayout.isShown() || mFileLayout.isShown();
    }

    private void showPanel(View panel, int keyboardHeight) {
        if (keyboardHeight > 0) {
            // A zero height keeps the last measured value.
            mKeyboardHeight = keyboardHeight;
        }
        if (mKeyboardHeight > 0) {
            panel.getLayoutParams().height = mKeyboardHeight;
        }
        panel.setVisibility(View.VISIBLE);
    }

    private void hidePanels() {
        mEmotionLayout.setVisibility(View.GONE);
        mFileLayout.setVisibility(View.GONE);
    }

    private void showSoftInput() {
        KeyboardUtils.showSoftInput(mActivity, mEditText);
    }

    /**
     * 软键盘占的高度，没打开时为 0
     */
    private int getSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Example: root height 2000, visible bottom 1100 and navigation bar 100 give 800; negative
        // results are clamped to 0.
        return Math.max(0, screenHeight - r.bottom - getNavigationBarHeight());
    }

    private int getNavigationBarHeight() {
        // Looks up the platform dimen by name; 0 when that resource does not exist.
        int id = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    private void lockContentHeight() {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // The measured height replaces the weight so the content keeps its size while the keyboard
        // and panel change.
        params.height = mContentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
    }

    /**
     * 软键盘或面板就位后还原内容区的高度
     */
    private void unlockContentHeightDelayed() {
        // Posted on the EditText 200 ms later to let the keyboard or panel settle; requestLayout
        // applies the restored params.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = mContentHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = mContentWeight;
                }
                mContentView.requestLayout();
            }
        }, 200);
    }
}
