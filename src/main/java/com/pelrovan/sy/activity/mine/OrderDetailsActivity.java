/*
 * Loads one order by id, and showOrder fills the screen; the status code sets both the state text
 * and which action buttons show. Each action calls the server with this screen as the callback,
 * and onHttpResponse routes the replies by action id. Replies that change the order broadcast the
 * refresh notice, which this screen also receives and turns into a reload through getData. mInfo
 * holds the last loaded order and blocks clicks until the first load succeeds. Payment branches on
 * the server's payment kind into WeChat, Alipay or a plain refresh.
 */
package com.pelrovan.sy.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ExpandableListAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.AliPayInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.OrderDetailsInfo;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.OrderPayInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.HoPayUtils;
import com.pelrovan.sy.util.PayUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.PopEnterPassword;
import com.pelrovan.sy.view.TitleView;

/**
 * One order ("orderId"): state, address, goods by prescription pack, amounts, and the actions the
 * order list offers for its status. An action that changes the order sends 10008, on which this
 * screen (like the order list) reloads.
 */
public class OrderDetailsActivity extends BaseActivity implements HttpCallback, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.elv_goods)
    ExpandableListView mElvGoods;
    @BindView(R.id.tv_goods_money)
    TextView mTvGoodsMoney;
    @BindView(R.id.tv_deliver_money)
    TextView mTvDeliverMoney;
    @BindView(R.id.tv_dai_jian)
    TextView mTvDaiJian;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_contact_service)
    TextView mTvContactService;
    @BindView(R.id.tv_look_deliver)
    TextView mTvLookDeliver;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_confirm_receipt)
    TextView mTvConfirmReceipt;
    @BindView(R.id.tv_evaluate)
    TextView mTvEvaluate;

    /**
     * 0 when the extra is missing.
     */
    private long mOrderId;
    /**
     * Null until the first details reply arrives. A later reply without data overwrites it with
     * null, which blocks clicks again.
     */
    private OrderDetailsInfo mInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("订单详情");
    }

    @Override
    protected void initData() {
        mOrderId = getIntent().getLongExtra("orderId", 0);
        BroadNotifyUtils.addReceiver(this);
        getData();
    }

    /**
     * Used for the first load and for every refresh notice. The dialog is closed in the callback.
     */
    private void getData() {
        showLoadDialog();
        MyHttp.getOrderDetails(mOrderId, this);
    }

    private void showOrder(OrderDetailsInfo info) {
        // Status 10 can be paid or cancelled, and 30, 35 and 40 count as on the way. 100 can be
        // evaluated only when the order is not split. For example, 100 with isSplit true shows 已完成
        // and no bottom bar.
        int status = info.getOrderStatus();
        boolean toPay = status == 10;
        boolean onTheWay = status == 30 || status == 35 || status == 40;
        boolean toEvaluate = status == 100 && !info.isSplit();
        // A status that is not listed keeps whatever text the view already had.
        switch (status) {
            case 10:
                // The countdown is divided by 60 into whole minutes, so 1790 gives 29.
                mTvState.setText("待付款，" + info.getCountDown() / 60 + "分钟后订单自动取消");
                break;
            case 15:
                mTvState.setText("已超时");
                break;
            case 20:
            case 23:
            case 26:
                mTvState.setText("待发货");
                break;
            case 30:
            case 35:
            case 40:
                mTvState.setText("待收货");
                break;
            case 70:
                mTvState.setText("已取消");
                break;
            case 100:
                mTvState.setText(toEvaluate ? "待评价" : "已完成");
                break;
        }
        mTvOrderCode.setText("订单编号：" + info.getOrderCode());
        mTvCreateTime.setText("下单时间：" + info.getCreateTime());
        MyAddressInfo.ListBean address = info.getAddress();
        mTvName.setText(address.getLogisticsName());
        mTvPhone.setText(address.getPhoneMobile());
        // The four address parts are joined with no separator.
        mTvAddress.setText(address.getDetailedProvince() + address.getDetailedCity() + address.getDetailedDistrict() + address.getDetailedAddress());

        // A new adapter is built on each load. Every group is expanded so all goods show without a
        // tap.
        ExpandableListAdapter adapter = new ExpandableListAdapter(this, info);
        mElvGoods.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mElvGoods.expandGroup(i);
        }

        mTvGoodsMoney.setText("¥" + DoubleUtils.format(info.getGoodsPrice()));
        mTvDeliverMoney.setText("¥" + DoubleUtils.format(info.getDeliverPrice()));
        mTvDaiJian.setText("¥" + DoubleUtils.format(info.getTotalSupplyPrice()));
        // Coupon and coin amounts are summed into a single discount, so 5 and 2.5 show as one
        // discount of 7.5.
        mTvDiscount.setText("-¥" + DoubleUtils.format(info.getCouponMoney() + info.getCoinMoney()));
        mTvPayType.setText(info.getPayTypeName());
        mTvAllMoney.setText("¥" + DoubleUtils.format(info.getTotalPrice()));

        mTvCancelOrder.setVisibility(toPay ? View.VISIBLE : View.GONE);
        mTvPay.setVisibility(toPay ? View.VISIBLE : View.GONE);
        mTvLookDeliver.setVisibility(onTheWay ? View.VISIBLE : View.GONE);
        // The label uses the same pharmacy-id test as the click handler, so the text matches what
        // the tap does.
        mTvLookDeliver.setText(info.getPharmacyId() == 0 ? "查看物流信息" : "查看配送进度");
        mTvConfirmReceipt.setVisibility(onTheWay ? View.VISIBLE : View.GONE);
        mTvContactService.setVisibility(onTheWay ? View.VISIBLE : View.GONE);
        mTvEvaluate.setVisibility(toEvaluate ? View.VISIBLE : View.GONE);
        // The bar hides when none of its conditions hold. Contact service and confirm receipt
        // appear only while the order is on the way.
        mLlBottom.setVisibility(toPay || onTheWay || toEvaluate ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_contact_service, R.id.tv_look_deliver, R.id.tv_cancel_order, R.id.tv_pay, R.id.tv_confirm_receipt, R.id.tv_evaluate})
    public void onClick(View view) {
        // Clicks before a successful load do nothing.
        if (mInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_contact_service:
                // The service number is read from preferences. Without one, a toast shows instead
                // of the dialer.
                String phone = PreferenceUtils.getString(this, "PHONE_VALUE");
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast("平台没有设置客服电话");
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.tv_look_deliver:
                // as the order list: the platform's orders have a logistics page, a pharmacy's
                // own courier is followed while on the way (30)
                if (mInfo.getPharmacyId() == 0) {
                    MyHttp.logistics(mOrderId, this);
                } else if (mInfo.getOrderStatus() == 30) {
                    Gson gson = new Gson();
                    // Converted through JSON because the delivery screen takes an order-list item.
                    // Gson copies fields with matching names and leaves the rest at their
                    // defaults.
                    ActivityJumpUtils.jumpToLookDeliverActivity(this, gson.fromJson(gson.toJson(mInfo), OrderInfo.ListBean.class));
                } else {
                    Utils.showToast("配送已完成");
                }
                break;
            case R.id.tv_cancel_order:
                // Cancels straight away with no confirmation. The reply shows a toast and
                // broadcasts the refresh.
                showLoadDialog();
                MyHttp.cancelOrder(mOrderId, this);
                break;
            case R.id.tv_pay:
                toPay(mInfo.getPayType());
                break;
            case R.id.tv_confirm_receipt:
                showLoadDialog();
                MyHttp.confirmReceipt(mOrderId, this);
                break;
            case R.id.tv_evaluate:
                ActivityJumpUtils.jumpToEvaluateOrderActivity(this, mOrderId);
                break;
        }
    }

    /**
     * As the order list: 1-3 pay at once, 4 (paid by a family member) lets the payer choose, 5
     * asks the pay password.
     */
    private void toPay(int payType) {
        // The chosen index maps to a pay type: 0 (WeChat) becomes 1, 1 (Alipay) becomes 2 and 2
        // (balance) becomes 5. toPay then runs again with that type.
        if (payType == 4) {
            new AlertDialog.Builder(this)
                    .setTitle("选择付款方式")
                    .setItems(new String[]{"微信", "支付宝", "余额"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toPay(which == 2 ? 5 : which + 1);
                        }
                    })
                    .show();
        } else if (payType == 5) {
            // Without a pay password, the user is sent to set one and nothing is paid.
            if (UserUtils.isSetPayPsw()) {
                PopEnterPassword popEnterPassword = new PopEnterPassword(this);
                popEnterPassword.showAtLocation(mLayoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popEnterPassword.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
                    @Override
                    public void onFinishPsw(String psw) {
                        showLoadDialog();
                        // The entered password goes with pay type 5 to the server.
                        MyHttp.payOrder(mOrderId, 5, psw, OrderDetailsActivity.this);
                    }
                });
                popEnterPassword.setOnForgetPsWListener(new PopEnterPassword.OnForgetPsWListener() {
                    @Override
                    public void onForgetPsw() {
                        ActivityJumpUtils.jumpToForgetPayPswActivity(OrderDetailsActivity.this);
                    }
                });
            } else {
                ActivityJumpUtils.jumpToSetPayPswActivity(this);
            }
        } else {
            showLoadDialog();
            // Types 1 to 3 go straight to the server with an empty password.
            MyHttp.payOrder(mOrderId, payType, "", this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getOrderDetails.id) {
            // Replaced on every details reply, so later clicks act on the newest state.
            mInfo = (OrderDetailsInfo) response.getData();
            if (mInfo != null) {
                showOrder(mInfo);
            }
        } else if (actionId == API.payOrder.id) {
            OrderPayInfo info = (OrderPayInfo) response.getData();
            if (info == null) {
                return;
            }
            // The server's payment field, not the type that was requested, picks the flow.
            if (info.getPayment() == 1) {
                // the result comes back through WeChat's pay entry
                if (info.getWechatParams() != null) {
                    // The order id travels with the WeChat parameters, so the result is handled
                    // outside this screen.
                    PayUtils.WXOrderPay(this, info.getWechatParams(), mOrderId);
                } else {
                    Utils.showToast("支付失败");
                }
            } else if (info.getPayment() == 2) {
                AliPayInfo alipayParams = info.getAlipayParams();
                if (alipayParams != null) {
                    HoPayUtils.getInstance(this).payV2(alipayParams.body, new HoPayUtils.OnAliPayResultListener() {
                        @Override
                        public void onPaySucceed(String resultStatus, String resultInfo) {
                            // Only a successful Alipay result broadcasts the refresh. A failure
                            // shows a toast and leaves the order as it was shown.
                            Utils.showToast("支付成功");
                            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
                        }

                        @Override
                        public void onPayFailed(String resultStatus, String resultInfo) {
                            Utils.showToast("支付失败");
                        }
                    });
                }
            } else {
                // No client step follows for any other payment kind. The refresh notice alone
                // reloads the order.
                BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
            }
        } else if (actionId == API.cancelOrder.id) {
            Utils.showToast("订单已取消");
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
        } else if (actionId == API.confirmReceipt.id) {
            // No toast here. The reload shows the new state.
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
        } else if (actionId == API.LOGISTICS.id) {
            // The reply data is cast to a String and opened in the web view screen.
            ActivityJumpUtils.jumpToWebViewActivity(this, (String) response.getData());
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Errors only close the dialog, and the last shown order stays on screen.
        dismissLoadDialog();
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // This screen's own broadcasts arrive here too, so each change reloads the order from the
        // server.
        if (receiverType == NoticeType.REFRESH_ORDER_LIST) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }
}
