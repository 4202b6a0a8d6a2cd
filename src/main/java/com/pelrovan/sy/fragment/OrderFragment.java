/*
 * Shows one paged list of the user's orders, filtered by status codes chosen from the "type"
 * argument, and lets each row be paid, cancelled, confirmed as received, traced or reviewed.
 * initData fills orderState, and getData then asks MyHttp for a page. onHttpResponse routes each
 * reply by action id: it replaces or appends list data, starts payment, marks a cancelled row or
 * opens logistics. page, cancelPos, currentOrderId and mDeletePosition link the click handlers to
 * those replies. A REFRESH_ORDER_LIST broadcast, such as the one sent here after a successful
 * Alipay payment, triggers a refresh, and refreshData waits through the handler until the fragment
 * is resumed.
 */
package com.pelrovan.sy.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.OrderFragmentAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.base.BaseSwipeFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.AliPayInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.OrderPayInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.HoPayUtils;
import com.pelrovan.sy.util.PayUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.PopEnterPassword;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the callback for row taps, button taps, load-more, broadcasts and HTTP
 * replies, so onHttpResponse and onError tell the shared-callback requests apart only by actionId.
 */
public class OrderFragment extends BaseSwipeFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallback, BaseQuickAdapter.RequestLoadMoreListener, BroadNotifyUtils.MessageReceiver {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Tab index read from the arguments; initData knows 0 to 4, and any other value leaves
     * orderState empty.
     */
    private int mType;

    /**
     * Status codes sent with every getOrderList request, filled once in initData.
     */
    private List<String> orderState = new ArrayList<>();
    /**
     * 1-based page last requested; a reply while it is 1 replaces the list, and a reply while it
     * is above 1 appends to it.
     */
    private int page = 1;

    /**
     * 支付成功后要移除的条目位置
     */
    private int mDeletePosition;
    /**
     * Set from the tapped row before toPay, and read by the WeChat branch of the payOrder reply.
     */
    private long currentOrderId = 0;

    private OrderFragmentAdapter mAdapter;
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;

    /**
     * The type goes into the arguments bundle so it is still there when the system recreates the
     * fragment; initData reads it back.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        // Registered before anything else in initData, and removed again in onDestroy.
        BroadNotifyUtils.addReceiver(this);
        mType = getArguments().getInt("type");
        // Example: type 2 gives ["20","23","26"]; type 0 holds every code of types 1 to 4 plus
        // "15" and "70".
        switch (mType) {
            case 0:
                orderState.add("10");
                orderState.add("15");
                orderState.add("20");
                orderState.add("23");
                orderState.add("26");
                orderState.add("30");
                orderState.add("35");
                orderState.add("40");
                orderState.add("70");
                orderState.add("100");
                break;
            case 1:
                orderState.add("10");

                break;
            case 2:
                orderState.add("20");
                orderState.add("23");
                orderState.add("26");
                break;
            case 3:
                orderState.add("30");
                orderState.add("35");
                orderState.add("40");
                break;
            case 4:
                orderState.add("100");
                break;
        }
    }

    /**
     * Only the first page shows the loading dialog, because later pages use the adapter's
     * load-more footer; the reply comes back under API.getOrderList.
     */
    private void getData() {
        if (page == 1) {
            showLoadDialog();
        }
        MyHttp.getOrderList(orderState, page, this);
    }


    /**
     * When the fragment is not resumed, message 0 is posted to the handler, which calls back here;
     * this keeps retrying until the fragment resumes and only then loads the first page again.
     */
    public synchronized void refreshData() {
        if (!isResumed()) {
            // handleMessage calls refreshData straight back with no delay, so the check repeats
            // until isResumed is true.
            handler.sendEmptyMessage(0);
        } else {
            Utils.d("type:" + mType);
            // Resetting to 1 makes the reply replace the list rather than append to it.
            page = 1;
            getData();
        }
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; onHttpResponse fills it once the first page arrives.
        mAdapter = new OrderFragmentAdapter(R.layout.item_order_fragment);
        mRecyclerview.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the footer
        // comes into view while load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    /**
     * Swipe-to-refresh entry; like refreshData it restarts from page 1, but it does not check
     * isResumed.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<OrderInfo.ListBean> data = adapter.getData();
        // Reads the adapter's current data, so the position matches the rows as they are shown
        // now.
        ActivityJumpUtils.jumpToOrderDetailsActivity(getActivity(), data.get(position).getOrderId());
    }

    /**
     * Rows whose cancel request is pending, in the order the requests were sent.
     */
    private List<Integer> cancelPos = new ArrayList<>();

    /**
     * The same three buttons act by status. tv_pay pays 10, confirms receipt for 30/35/40 and
     * opens a review for 100. tv_cancel_order traces 30/35/40 and cancels 10. tv_contact_service
     * dials for 30/35/40. Any other status does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<OrderInfo.ListBean> data = adapter.getData();
        final OrderInfo.ListBean listBean = data.get(position);
        switch (view.getId()) {
            case R.id.tv_pay:
                //0/10未支付    到支付
                if (listBean.getOrderStatus() == 10) {
                    Utils.d("去支付");
                    // Kept because the WeChat branch of the payOrder reply needs the order id.
                    currentOrderId = listBean.getOrderId();
                    toPay(position, listBean);
                } else if (listBean.getOrderStatus() == 30 || listBean.getOrderStatus() == 40 || listBean.getOrderStatus() == 35) {
                    Utils.d("确认收货");
                    toReceipt(position, listBean);
                }else if (listBean.getOrderStatus() == 100){
                    ActivityJumpUtils.jumpToEvaluateOrderActivity(getActivity(),listBean.getOrderId());
                }
                //30/35/40 到确认收货
                break;

            case R.id.tv_cancel_order:
                //30/40已发货（在途） 查看物流
                if (listBean.getOrderStatus() == 30) {
                    //pharmacyId   是大药房还是平台   普通订单获取物流信息是位置是不同的
                    if (listBean.getPharmacyId() == 0) {
                        // For pharmacyId 0 the logistics URL comes from the server and is opened
                        // in the LOGISTICS branch of onHttpResponse; otherwise the whole row goes
                        // to the delivery screen.
                        MyHttp.logistics(listBean.getOrderId(), this);
                    } else {
                        ActivityJumpUtils.jumpToLookDeliverActivity(getActivity(), listBean);
                    }
                } else if (listBean.getOrderStatus() == 40 || listBean.getOrderStatus() == 35) {
                    if (listBean.getPharmacyId() == 0) {
                        MyHttp.logistics(listBean.getOrderId(), this);
                    } else {
                        // Statuses 35/40 with a non-zero pharmacyId have no tracking to show, only
                        // this toast.
                        Utils.showToast("配送已完成");
                    }
                }
                //取消订单
                else if (listBean.getOrderStatus() == 10) {
                    // The tapped row is queued so the cancelOrder response can mark that same row,
                    // also when a second cancel is sent before the first returns.
                    cancelPos.add(position);
                    MyHttp.cancelOrder(listBean.getOrderId(), this);
                }
                break;
            case R.id.tv_contact_service:
                //样式是 联系客服
                //30/35/40已发货 拨打平台服务电话
                if (listBean.getOrderStatus() == 30 || listBean.getOrderStatus() == 40 || listBean.getOrderStatus() == 35) {
                    // A missing or empty "PHONE_VALUE" preference shows a toast instead of
                    // dialing; ACTION_DIAL only fills the dialer and places no call.
                    String phone= PreferenceUtils.getString(mActivity,"PHONE_VALUE");
                    if (TextUtils.isEmpty(phone))
                    {
                        Utils.showToast("平台没有设置客服电话");
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+phone));
                        startActivity(intent);
                    }

                }
                break;
        }

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Order-list reply; it is handled the same way whether it came from a refresh or from
        // load-more.
        if (actionId == API.getOrderList.id) {
            dismissLoadDialog();
            OrderInfo orderInfo = (OrderInfo) response.getData();
            if (orderInfo != null) {
                if (page == 1) {
                    stopRefresh();
                    // Page 1 replaces the list, and load-more stays on only while currentPage <
                    // totalPage: page 1 of 3 enables it, page 3 of 3 turns it off.
                    mAdapter.setNewData(orderInfo.getList());
                    if (orderInfo.getCurrentPage() < orderInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {

                    // A later page is appended; loadMoreComplete keeps the footer ready for the
                    // next page, and loadMoreEnd shows that nothing is left.
                    mAdapter.addData(orderInfo.getList());
                    if (orderInfo.getCurrentPage() < orderInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // With no data the spinner and footer are stopped, and on page 1 the list is
                // cleared so an empty result shows no old rows.
                dismissLoadDialog();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    stopRefresh();
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();
                }
                if (page == 1) {
                    mAdapter.setNewData(null);
                }

            }
        } else if (actionId == API.payOrder.id) {
            // Reply to payOrder sent from toPay cases 1 to 3, from the choice dialog, or from the
            // balance password in showPswDialog; getPayment picks how the payment continues.
            dismissLoadDialog();
            OrderPayInfo info = (OrderPayInfo) response.getData();
            if (info != null) {
                switch (info.getPayment()) {
                    case 1:
                        if (info.getWechatParams() != null) {
                            // currentOrderId is handed on with the WeChat params; when the params
                            // are missing the early return also skips refreshData.
                            PayUtils.WXOrderPay(getActivity(), info.getWechatParams(), currentOrderId);
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        AliPayInfo alipayParams = info.getAlipayParams();
                        if (alipayParams != null) {
                            // The Alipay SDK is started with the body from the reply; a success
                            // result broadcasts REFRESH_ORDER_LIST, which comes back into
                            // onMessage here.
                            HoPayUtils.getInstance((BaseActivity) mActivity).payV2(alipayParams.body, new HoPayUtils.OnAliPayResultListener() {
                                @Override
                                public void onPaySucceed(String resultStatus, String resultInfo) {
                                    Global.showToast("支付成功");
                                    BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
                                }

                                @Override
                                public void onPayFailed(String resultStatus, String resultInfo) {
                                    Global.showToast("支付失败");
                                }
                            });
                        }

                        break;

                    case 3:
                        // Removes the row that toPay case 3 stored in mDeletePosition.
                        mAdapter.remove(mDeletePosition);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }

            // The list is reloaded after every payOrder reply, including one with null data,
            // except in the WeChat case without params.
            refreshData();
        }
        //取消订单
        else if (actionId == API.cancelOrder.id) {
            // Positions leave the queue in send order; if rows 2 and then 5 were tapped, the first
            // reply marks row 2 and the next marks row 5. The row is set to 70 locally without
            // reloading the list.
            int pos = cancelPos.remove(0);
            mAdapter.getData().get(pos).setOrderStatus(70);
            mAdapter.notifyItemChanged(pos);
            Utils.showToast("订单已取消");

        }
        //订单物流
        else if (actionId == API.LOGISTICS.id) {
            // The LOGISTICS reply carries a URL string, which is opened in the web view screen.
            String url = (String) response.getData();
            ActivityJumpUtils.jumpToWebViewActivity(mActivity, url);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Every failed request closes the loading dialog, whatever action it was for.
        dismissLoadDialog();
        if (actionId == API.getOrderList.id) {
            // As with no data: the spinner stops, and a failed later page is asked for again by
            // the footer's retry.
            if (mSwipeRefreshLayout.isRefreshing()) {
                stopRefresh();
            }
            if (mAdapter.isLoading()) {
                // Undoes the page++ from onLoadMoreRequested so the retry asks for the same page:
                // if page 3 fails, page goes back to 2 and the retry raises it to 3 again.
                page--;
                mAdapter.loadMoreFail();
            }
        } else if (actionId == API.cancelOrder.id) {
            // The failed cancel's position is dropped so later cancel replies still match their
            // rows.
            cancelPos.remove(0);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // page is raised and the request sent only after one second; the Handler posts on the
        // looper of the thread making this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
            }
        }, 1000);
    }


    /**
     * Goes by the row's payType: 1 to 3 ask the server right away (3 also remembers the row for
     * removal), 4 lets the user choose, and 5 pays from balance with a password. Other values do
     * nothing.
     */
    private void toPay(final int position, final OrderInfo.ListBean listBean) {
        switch (listBean.getPayType()) {
            case 1:
                showLoadDialog();
                MyHttp.payOrder(listBean.getOrderId(), listBean.getPayType(), "", this);
                break;
            case 2:
                showLoadDialog();
                MyHttp.payOrder(listBean.getOrderId(), listBean.getPayType(), "", this);
                break;
            case 3:
                showLoadDialog();
                mDeletePosition = position;
                MyHttp.payOrder(listBean.getOrderId(), listBean.getPayType(), "", this);
                break;
            case 4:
                /*
                支持余额支付、支付宝支付、微信支付
                    弹框选择其中一个方式支付
                 */
                showPayDialog(listBean);
                break;

            case 5:
                /*
                余额支付
                      已设置支付密码则输入密码支付，否则跳转到设置支付密码页面
                 */
                if (UserUtils.isSetPayPsw()) {
                    PopEnterPassword popEnterPassword = new PopEnterPassword(mActivity);
                    popEnterPassword.showAtLocation(mLayoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popEnterPassword.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
                        @Override
                        public void onFinishPsw(String psw) {
                            showLoadDialog();
                            // This request has its own callback, so the reply skips
                            // onHttpResponse: success removes the tapped row without reloading,
                            // and an error only closes the dialog.
                            MyHttp.payOrder(listBean.getOrderId(), listBean.getPayType(), psw, new HttpCallback() {
                                @Override
                                public void onBefore(BaseResponse responsed, int actionId) {

                                }

                                @Override
                                public void onHttpResponse(BaseResponse response, int actionId) {
                                    dismissLoadDialog();
                                    mAdapter.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(BaseResponse response, int actionId) {
                                    dismissLoadDialog();
                                }
                            });

                        }
                    });
                    popEnterPassword.setOnForgetPsWListener(new PopEnterPassword.OnForgetPsWListener() {
                        @Override
                        public void onForgetPsw() {
                            Utils.d("忘记密码");
                            ActivityJumpUtils.jumpToForgetPayPswActivity(mActivity);
                        }
                    });
                } else {
                    // Without a payment password nothing is paid; the user is sent to set one
                    // first.
                    ActivityJumpUtils.jumpToSetPayPswActivity(mActivity);
                }
                break;
        }

    }

    /**
     * Index-matched to the switch in showPayDialog: 0, 1, 2.
     */
    private String[] payTypeItems = {"微信", "支付宝", "余额"};

    private void showPayDialog(final OrderInfo.ListBean listBean) {
        AlertDialog payDialog = new AlertDialog.Builder(mActivity)
                .setTitle("选择付款方式")
                .setSingleChoiceItems(payTypeItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 becomes payType 1 and choice 1 becomes payType 2; choice 2
                        // hands over to the balance password flow and returns before any request.
                        int payType = 0;
                        switch (which) {
                            case 0:
                                payType = 1;
                                break;

                            case 1:
                                payType = 2;
                                break;

                            case 2:
                                showPswDialog(listBean);
                                dialog.dismiss();
                                return;
                        }
                        dialog.dismiss();
                        showLoadDialog();
                        Utils.eCut("orderId = " + listBean.getOrderId() + ";payType = " + payType);
                        // The fragment is the callback, so the reply goes through the payOrder
                        // branch of onHttpResponse.
                        MyHttp.payOrder(listBean.getOrderId(), payType, "", OrderFragment.this);
                    }
                })
                .create();
        payDialog.show();
    }

    private void showPswDialog(final OrderInfo.ListBean listBean) {

        if (UserUtils.isSetPayPsw()) {
            PopEnterPassword popEnterPassword = new PopEnterPassword(mActivity);
            popEnterPassword.showAtLocation(mLayoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popEnterPassword.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
                @Override
                public void onFinishPsw(String psw) {
                    showLoadDialog();
                    // Sends payType 5 with the entered password to the fragment's shared callback,
                    // so the reply is handled in the payOrder branch and the list is refreshed.
                    MyHttp.payOrder(listBean.getOrderId(), 5, psw, OrderFragment.this);
                }
            });
            popEnterPassword.setOnForgetPsWListener(new PopEnterPassword.OnForgetPsWListener() {
                @Override
                public void onForgetPsw() {
                    Utils.d("忘记密码");
                    ActivityJumpUtils.jumpToForgetPayPswActivity(mActivity);
                }
            });
        } else {
            ActivityJumpUtils.jumpToSetPayPswActivity(mActivity);
        }
    }

    /**
     * 确认收货
     */

    private void toReceipt(final int position, final OrderInfo.ListBean listBean) {
        showLoadDialog();
        MyHttp.confirmReceipt(listBean.getOrderId(), new HttpCallback() {
            @Override
            public void onBefore(BaseResponse responsed, int actionId) {

            }

            @Override
            public void onHttpResponse(BaseResponse response, int actionId) {
                dismissLoadDialog();
                mAdapter.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BaseResponse response, int actionId) {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initData and ends the not-resumed refresh loop, so
        // neither reaches a destroyed fragment.
        BroadNotifyUtils.removeReceiver(this);
        // A null token clears every pending message, including the message 0 posted by
        // refreshData.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 0 re-enters refreshData; any other what is consumed without action.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshData();
                    break;

            }
            return true;
        }
    });

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Only REFRESH_ORDER_LIST is acted on; other notice types are ignored.
        switch (receiverType) {
            case NoticeType.REFRESH_ORDER_LIST:
                //刷新订单列表--支付回调通知进来
                startRefresh();
                break;
        }
    }
}
