// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), a billing service,
// called by util/HoPayUtils on a worker thread. The served SDK reaches Alipay's servers
// (mobilegw.alipay.com, loggw-exsdk.alipay.com) from payV2 even under Robolectric, so it is not
// used here. No Alipay app or cashier is here to pay with: payV2 answers at once that the payment
// was not made (resultStatus 6001, as when the user leaves the cashier), and the order or recharge
// stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
