/*
 * Inflates its layout and binds ButterKnife views to it in onViewCreated, then runs initView,
 * initData and setListener in that order, so data loading starts as soon as the view exists.
 * Unlike BaseFragment, initData runs before the listeners are set. The binding is released in
 * onDestroyView, so views from a destroyed hierarchy are not kept. Loading dialog requests go to
 * the host activity when it is a BaseActivity and are ignored otherwise.
 */
package com.pelrovan.sy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 不设置沉浸式、创建时即加载数据的 Fragment
 */
public abstract class BaseNoImmersionAndNoLazyFragment extends Fragment {

    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, on the created view, means the hooks below already see bound fields; the
        // unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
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

    public void showLoadDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadDialog();
        }
    }

    public void dismissLoadDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadDialog();
        }
    }

    public int getResColor(@ColorRes int colorRes) {
        // This needs mActivity, so call it only after onAttach.
        return ContextCompat.getColor(mActivity, colorRes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
