/*
 * Runs an Alipay PayTask for an order string on a new background thread and reports the outcome on
 * the main thread through OnAliPayResultListener. getInstance builds a fresh object on every call,
 * and that object holds the Activity until its payment thread finishes.
 */
package com.pelrovan.sy.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */
public class HoPayUtils {

    /**
     * The one resultStatus value taken as success; every other value goes to onPayFailed.
     */
    private static final String PAY_SUCCESS = "9000";

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnAliPayResultListener {
        void onPaySucceed(String resultStatus, String resultInfo);

        void onPayFailed(String resultStatus, String resultInfo);
    }

    private HoPayUtils(Activity activity) {
        mActivity = activity;
    }

    public static HoPayUtils getInstance(Activity activity) {
        return new HoPayUtils(activity);
    }

    /**
     * 在子线程调起支付宝，结果回到主线程
     */
    public void payV2(final String orderInfo, final OnAliPayResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 returns its result synchronously here, so the whole call stays on this
                // worker thread and never blocks the UI.
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                // A null result map gives empty status and info, which then counts as failure.
                final String status = result == null ? "" : result.get("resultStatus");
                final String info = result == null ? "" : result.get("result");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.equals treats a null status, from a map without resultStatus,
                        // as unequal, so that case also reaches onPayFailed.
                        if (TextUtils.equals(status, PAY_SUCCESS)) {
                            listener.onPaySucceed(status, info);
                        } else {
                            listener.onPayFailed(status, info);
                        }
                    }
                });
            }
        }).start();
    }
}
