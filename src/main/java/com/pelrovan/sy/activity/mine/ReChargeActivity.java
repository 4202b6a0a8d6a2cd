/*
 * Shows a four-column grid of recharge amounts loaded from the server. The user picks one amount
 * and WeChat or Alipay, then the button requests a payment order and hands it to the matching
 * payment helper. initData starts the amount-list request. Item clicks and the two channel rows
 * set mRechargeId and payType, which toRecharge reads. All three requests report back to this
 * activity as the HttpCallback, and onHttpResponse tells them apart by actionId.
 */
package com.pelrovan.sy.activity.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ReChargeAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.AliPayInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.ReChargeInfo;
import com.pelrovan.sy.modle.WeiXinCallBackInfo;
import com.pelrovan.sy.util.HoPayUtils;
import com.pelrovan.sy.util.PayUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ReChargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, HttpCallback {


    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.wx_check)
    CheckBox mWxCheck;
    @BindView(R.id.alipay_check)
    CheckBox mAlipayCheck;
    @BindView(R.id.bt_recharge)
    Button mBtRecharge;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout mRlWxPay;
    @BindView(R.id.rl_alipay)
    RelativeLayout mRlAlipay;
    private ReChargeAdapter mAdapter;
    private long mRechargeId; //选中的充值金额Id，充值请求时使用

    @Override
    protected int setLayoutId() {
        return R.layout.activity_re_charge;
    }

    @Override
    protected void initData() {
        showLoadDialog();
        MyHttp.rechargeMoney(this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("充值");
        // WeChat starts checked so the boxes match payType's initial value of 1.
        mWxCheck.setChecked(true);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ReChargeAdapter(R.layout.item_rechare_money);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mBtRecharge.setOnClickListener(this);
        mRlWxPay.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks exactly one item as selected; for example, tapping position 2 of five items sets
        // item 2 and clears items 0, 1, 3 and 4.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i == position) {
                mAdapter.getData().get(i).setSelected(true);
            } else {
                mAdapter.getData().get(i).setSelected(false);
            }
        }
        // A full refresh redraws every cell, so the previously highlighted amount loses its
        // highlight.
        mAdapter.notifyDataSetChanged();
        ReChargeInfo reChargeInfo = mAdapter.getData().get(position);
        mRechargeId = reChargeInfo.getRechargeAmountId();

    }

    /**
     * 1 sends the recharge through WeChat and 2 through Alipay, matching the branches in
     * toRecharge.
     */
    private int payType = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recharge:
                toRecharge();
                break;
            case R.id.rl_wx_pay:
                // Each row sets both boxes, which keeps exactly one channel checked.
                payType = 1;
                mWxCheck.setChecked(true);
                mAlipayCheck.setChecked(false);

                break;
            case R.id.rl_alipay:
                payType = 2;
                mWxCheck.setChecked(false);
                mAlipayCheck.setChecked(true);
                break;
        }

    }


    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Dismissed for every response, pairing with the showLoadDialog calls in initData and
        // toRecharge.
        dismissLoadDialog();
        if (actionId == API.wxRecharge.id) {

            WeiXinCallBackInfo info = (WeiXinCallBackInfo) response.getData();
            // The WeChat payment starts only when both the response data and its WeChat payload
            // are present; otherwise the dialog closes and nothing else happens.
            if (info != null && info.getWeChatData() != null) {
                PayUtils.WXRecharegePay(this, info.getWeChatData());
            }
        } else if (actionId == API.rechargeMoney.id) {
            List<ReChargeInfo> reChargeInfoList = (List<ReChargeInfo>) response.getData();
            if (reChargeInfoList.size() != 0) {
                // Preselects the first amount and records its id, so pressing recharge without
                // tapping an item still sends a valid amount.
                reChargeInfoList.get(0).setSelected(true);
                mAdapter.setNewData(reChargeInfoList);
                mRechargeId = reChargeInfoList.get(0).getRechargeAmountId();
            }

        }else if (actionId == API.ALI_RECHARGE.id){
            AliPayInfo aliPayInfo = (AliPayInfo) response.getData();
            if (aliPayInfo != null) {
                String body = aliPayInfo.body;
                // The order body goes to the Alipay helper, whose listener reports the outcome
                // only as a success or failure toast.
                HoPayUtils.getInstance(this).payV2(body, new HoPayUtils.OnAliPayResultListener() {
                    @Override
                    public void onPaySucceed(String resultStatus, String resultInfo) {
                        showToast("充值成功");
                    }

                    @Override
                    public void onPayFailed(String resultStatus, String resultInfo) {
                        showToast("充值失败");
                    }
                });

            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Failures only close the dialog; no message is shown here.
        dismissLoadDialog();
    }

    /**
     * Sends the currently selected amount id on the chosen channel, and the response returns to
     * onHttpResponse under the matching action id.
     */
    private void toRecharge() {
        if (payType == 1) {
            showLoadDialog();
            MyHttp.wxRecharge(mRechargeId,this);

        } else if (payType == 2) {
            showLoadDialog();
            MyHttp.aliPay(mRechargeId,this);
        }
    }
}
