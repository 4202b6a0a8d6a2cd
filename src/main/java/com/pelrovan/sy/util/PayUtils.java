/*
 * Starts WeChat payments through the WeChat open SDK by copying server-supplied payment fields
 * into a PayReq and sending it. Before sending, each method records in static fields whether the
 * payment is a shopping order or a recharge, plus the order id for shopping, so code that handles
 * the payment result can read them through getOrderType and getOrderId. These fields are shared
 * globally and overwritten by every call, so they describe only the most recently started payment.
 */
package com.pelrovan.sy.util;

import android.content.Context;

import com.pelrovan.sy.modle.OrderPayInfo;
import com.pelrovan.sy.modle.WeiXinCallBackInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class PayUtils {

    /**
     * Replaced on every payment by an API object created for that request's appId; it stays null
     * until the first payment.
     */
    public static IWXAPI mIWXAPI;
    //进行微信调起时，存储标识状态
    public static final int ORDER_TYPE_RECHARGE = 1;//充值
    public static final int ORDER_TYPE_SHOPPING = 2;//购物订单
    /**
     * Stays 0 until a payment starts, then holds ORDER_TYPE_SHOPPING or ORDER_TYPE_RECHARGE.
     */
    private static int ORDER_TYPE = 0;
    /**
     * Only WXOrderPay sets this; a recharge leaves whatever value an earlier order stored.
     */
    private static long ORDER_ID = 0;

    public static int getOrderType() {
        return ORDER_TYPE;
    }

    public static long getOrderId() {
        return ORDER_ID;
    }

    /**
     * 微信支付
     *
     * @param wechatParamsBean 微信支付
     */
    public static void WXOrderPay(Context context, OrderPayInfo.WechatParamsBean wechatParamsBean, long orderId) {
        //记录微信支付支付类型
        ORDER_TYPE = ORDER_TYPE_SHOPPING;
        // Stored before the request is sent, so the id is already in place when the result is
        // handled.
        ORDER_ID = orderId;
        PayReq request = new PayReq();
        request.appId = wechatParamsBean.getAppid();
        request.partnerId = wechatParamsBean.getPartnerid();
        request.prepayId = wechatParamsBean.getPrepayid();
        request.packageValue = wechatParamsBean.getPackageX();
        request.nonceStr = wechatParamsBean.getNoncestr();
        request.timeStamp = wechatParamsBean.getTimestamp();
        request.sign = wechatParamsBean.getSign();
        // The API object is created with the appId carried by the order data rather than with a
        // fixed id.
        mIWXAPI = WXAPIFactory.createWXAPI(context, request.appId);
        mIWXAPI.sendReq(request);
    }

    /**
     * 微信支付
     *
     * @param weChatDataBean 微信支付实体类
     */
    public static void WXRecharegePay(Context context, WeiXinCallBackInfo.WeChatDataBean weChatDataBean) {
        //记录微信支付类型
        ORDER_TYPE = ORDER_TYPE_RECHARGE;
        // Unlike WXOrderPay, this does not update ORDER_ID.
        PayReq request = new PayReq();
        request.appId = weChatDataBean.getAppid();
        request.partnerId = weChatDataBean.getPartnerid();
        request.prepayId = weChatDataBean.getPrepayid();
        request.packageValue = weChatDataBean.getPackage_();
        request.nonceStr = weChatDataBean.getNoncestr();
        request.timeStamp = weChatDataBean.getTimestamp();
        request.sign = weChatDataBean.getSign();
        Utils.d(weChatDataBean.getAppid() + "\n" + weChatDataBean.getPartnerid() + "\n" + weChatDataBean.getPrepayid() + "\n" + weChatDataBean.getPackage_() + "\n" + weChatDataBean.getNoncestr() + "\n" + weChatDataBean.getTimestamp() + "\n" + weChatDataBean.getSign());
        mIWXAPI = WXAPIFactory.createWXAPI(context, request.appId);
        mIWXAPI.sendReq(request);
    }

}
