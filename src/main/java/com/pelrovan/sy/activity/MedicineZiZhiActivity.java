/*
 * Shows a pharmacy's name and address taken straight from the intent extras, then loads its
 * licence pictures into a vertical list. initData sends one request behind a loading dialog.
 * Either the response or the error callback closes the dialog, and only a getZiZhi response
 * carrying data fills the list.
 */
package com.pelrovan.sy.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.MedicineZiZhiAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.StoreZiZhiInfo;
import com.pelrovan.sy.view.TitleView;

/**
 * A pharmacy ("shopId", "shopName", "shopAddress") and its licence pictures.
 */
public class MedicineZiZhiActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private MedicineZiZhiAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_medicine_zi_zhi;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("药店资质");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MedicineZiZhiAdapter(R.layout.item_medicine_zi_zhi);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mTvShopName.setText(getIntent().getStringExtra("shopName"));
        mTvShopAddress.setText(getIntent().getStringExtra("shopAddress"));
        showLoadDialog();
        // A missing shopId extra is sent as 0.
        MyHttp.getZiZhi(getIntent().getIntExtra("shopId", 0), this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // The callback serves every request of this screen, so the action id picks the handler.
        if (actionId == API.getZiZhi.id) {
            StoreZiZhiInfo info = (StoreZiZhiInfo) response.getData();
            // A response without data leaves the list as it was, which is empty on the first load.
            if (info != null) {
                mAdapter.setNewData(info.getImgList());
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Errors only close the dialog, so the list keeps whatever it showed.
        dismissLoadDialog();
    }
}
