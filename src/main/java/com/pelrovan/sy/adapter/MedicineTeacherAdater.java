/*
 * Inflates a row from the given layout for each entry and sets no data on it, since convert is
 * empty.
 */
package com.pelrovan.sy.adapter;

import com.pelrovan.sy.modle.MedicineTeacherInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MedicineTeacherAdater extends BaseQuickAdapter<MedicineTeacherInfo, BaseViewHolder> {
    public MedicineTeacherAdater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineTeacherInfo item) {
    }
}
