/*
 * Binds one reply under a suggestion, showing its text and the first ten characters of its time.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.SuggestionInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SuggestionChildAdapter extends BaseQuickAdapter<SuggestionInfo.ListBean.ReplyBean, BaseViewHolder> {
    public SuggestionChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionInfo.ListBean.ReplyBean item) {
        helper.setText(R.id.tv_retry_content, item.getCommentContent());
        // substring(0, 10) throws StringIndexOutOfBoundsException when the time string is shorter
        // than ten characters.
        helper.setText(R.id.tv_retry_time, item.getCommentTime().substring(0, 10));
    }
}
