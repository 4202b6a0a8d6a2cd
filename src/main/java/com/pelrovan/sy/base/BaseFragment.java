/*
 * Inflates the subclass layout and keeps the root view for findView, then, once the view exists,
 * calls initView, initListener and initData in that order. It is the click listener for its own
 * views and forwards each click to onClick(v, id) with the view's id, so a subclass can switch on
 * the id. Loading dialog calls reach the host activity only when it is a BaseActivity; otherwise
 * they do nothing.
 */
package com.pelrovan.sy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovan.sy.util.Utils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void onClick(View v, int id);

    @Override
    public void onClick(View v) {
        onClick(v, v.getId());
    }

    public View findView(int id) {
        // Usable only after onCreateView has stored the root view; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    public void showDelayDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadDialog();
        }
    }

    public void hideDelayDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadDialog();
        }
    }

    public void showToast(String msg) {
        Utils.showToast(msg);
    }
}
