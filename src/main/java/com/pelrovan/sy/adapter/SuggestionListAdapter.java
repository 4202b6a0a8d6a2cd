/*
 * Binds each submitted suggestion with its text and the first ten characters of its time, and
 * nests its replies in an inner list driven by SuggestionChildAdapter.
 */
package com.pelrovan.sy.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.SuggestionInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SuggestionListAdapter extends BaseQuickAdapter<SuggestionInfo.ListBean, BaseViewHolder> {


    public SuggestionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionInfo.ListBean item) {
        helper.setText(R.id.tv_content, item.getCommentContent());
        helper.setText(R.id.tv_suggestion_time, item.getCommentTime().substring(0, 10));
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SuggestionChildAdapter adapter = new SuggestionChildAdapter(R.layout.item_suggestion_child);
        // A null or empty reply list hides the inner list and leaves it without the new adapter.
        // Otherwise the list is shown and gets a fresh adapter on every bind. Visibility is set in
        // both branches because a recycled view keeps the previous row's state.
        if(item.getReply()==null||item.getReply().size()==0){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(item.getReply());
        }
    }
}
