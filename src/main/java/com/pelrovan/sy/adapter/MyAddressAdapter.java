/*
 * Lists saved delivery addresses with consignee, phone, full address and a default checkbox.
 * Clicks on the checkbox, edit and delete views go to the adapter's child click listener.
 */
package com.pelrovan.sy.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyAddressAdapter extends BaseQuickAdapter<MyAddressInfo.ListBean, BaseViewHolder> {

    public MyAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyAddressInfo.ListBean data) {
        holder.setText(R.id.tv_name, "收货人：" + data.getLogisticsName());
        holder.setText(R.id.tv_phone, data.getPhoneMobile());
        // Province and city are joined with no separator after the address label.
        String address = "地址：" + data.getDetailedProvince() + data.getDetailedCity();
        String detailedDistrict = data.getDetailedDistrict();
        // The district is left out when it is null or empty; province "P", city "C", no district
        // and detail "D" give 地址：PCD.
        if (!TextUtils.isEmpty(detailedDistrict)) {
            address = address + detailedDistrict + data.getDetailedAddress();
        } else {
            address = address + data.getDetailedAddress();
        }
        holder.setText(R.id.tv_address, address);
        CheckBox check_default = (CheckBox) holder.getView(R.id.check_default);
        // The checked state is set in both branches because rows are recycled.
        if (data.isDefaultAddress()) {
            check_default.setChecked(true);
        } else {
            check_default.setChecked(false);
        }
        // The checkbox is also registered for clicks, so changing the default is left to the child
        // click listener.
        holder.addOnClickListener(R.id.check_default);
        holder.addOnClickListener(R.id.tv_edit);
        holder.addOnClickListener(R.id.tv_delete);
    }
}
