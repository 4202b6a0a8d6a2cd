/*
 * Connects SearchGoodActivity's recycler view, keyword box and the two header layouts to the views
 * with matching ids, and clears those fields again. The one-argument constructor searches the
 * window's decor view, and a missing or mistyped view throws an exception naming the field.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;

public class SearchGoodActivity_ViewBinding implements Unbinder {
    private SearchGoodActivity target;

    @UiThread
    public SearchGoodActivity_ViewBinding(SearchGoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchGoodActivity_ViewBinding(SearchGoodActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEdtKeywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'mEdtKeywords'", EditText.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlBack'", RelativeLayout.class);
        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchGoodActivity target = this.target;
        // The target was nulled by an earlier unbind, so calling unbind twice throws here instead
        // of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEdtKeywords = null;
        target.mRlBack = null;
        target.mRlSearch = null;
    }
}
