/*
 * Fills one row of an address picker with the full address and the contact line.
 */
package com.pelrovan.sy.adapter;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChoiceAddressAdapter extends BaseQuickAdapter<MyAddressInfo.ListBean, BaseViewHolder> {
    public ChoiceAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAddressInfo.ListBean item) {
        // Province, city, district and detail are joined with no separator.
        helper.setText(R.id.tv_address, item.getDetailedProvince() + item.getDetailedCity() + item.getDetailedDistrict() + item.getDetailedAddress());
        // Name and mobile number are separated by one space.
        helper.setText(R.id.tv_phone, item.getLogisticsName() + " " + item.getPhoneMobile());
    }
}
