/*
 * Sets up each screen that extends it: onCreate sets the subclass layout, binds views, hands the
 * activity to AppSkipManager, builds the loading dialog, optionally styles the status bar, then
 * runs initView, initData and setListener in that order. onDestroy undoes this by closing the
 * dialog, releasing the ImmersionBar and removing the activity from AppSkipManager. The enabled
 * flag is read only once, in onCreate, so setImmersionBarEnabled(false) must be called before
 * super.onCreate to take effect.
 */
package com.pelrovan.sy.base;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.pelrovan.sy.R;
import com.pelrovan.sy.dialog.DelayLoadDialog;
import com.pelrovan.sy.manager.AppSkipManager;
import com.pelrovan.sy.util.Utils;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    /**
     * 主页面自己设置沉浸式状态栏
     */
    protected boolean isMain;
    protected DelayLoadDialog mLoadDialog;
    private boolean mImmersionBarEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = setLayoutId();
        // ButterKnife needs the views to exist, so the layout is set before binding.
        setContentView(layoutId);
        ButterKnife.bind(this);
        AppSkipManager.addActivity(this);
        mLoadDialog = new DelayLoadDialog(this);
        if (mImmersionBarEnabled) {
            initImmersionBar();
        }
        initView();
        initData();
        setListener();
    }

    protected abstract int setLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // A main screen must set isMain before super.onCreate runs to skip the color_ff6e00 bar;
        // the ImmersionBar is still created, so onDestroy can release it.
        if (!isMain) {
            mImmersionBar.statusBarColor(R.color.color_ff6e00).fitsSystemWindows(true).init();
        }
    }

    protected void setImmersionBarEnabled(boolean enabled) {
        mImmersionBarEnabled = enabled;
    }

    public void showLoadDialog() {
        if (mLoadDialog != null && !mLoadDialog.isShowing() && !isFinishing()) {
            mLoadDialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Utils.showToast(msg);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Override
    protected void onDestroy() {
        dismissLoadDialog();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        AppSkipManager.removeActivity(this);
        super.onDestroy();
    }
}
