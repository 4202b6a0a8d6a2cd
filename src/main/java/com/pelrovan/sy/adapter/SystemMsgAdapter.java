/*
 * Binds each system message to a row showing its content text and its creation time exactly as
 * received, with no reformatting.
 */
package com.pelrovan.sy.adapter;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.SystemMsgInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgInfo.ListBean, BaseViewHolder> {

    public SystemMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgInfo.ListBean item) {
        helper.setText(R.id.tv_content, item.getContentText());
        helper.setText(R.id.time_tv, item.getCreateTime());
    }
}
