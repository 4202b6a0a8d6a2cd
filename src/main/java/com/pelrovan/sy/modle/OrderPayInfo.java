/*
 * Payment parameters for one order: a payment int, a WeChat parameter bean and an AliPayInfo
 * object. The class itself does not tie the payment value to either bean.
 */
package com.pelrovan.sy.modle;

import com.google.gson.annotations.SerializedName;

public class OrderPayInfo {

    private int payment;
    private WechatParamsBean wechatParams;
    private AliPayInfo alipayParams;

    public int getPayment() {
        return payment;
    }

    public WechatParamsBean getWechatParams() {
        return wechatParams;
    }

    public AliPayInfo getAlipayParams() {
        return alipayParams;
    }

    public static class WechatParamsBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so Gson's SerializedName maps the JSON key "package" onto
         * packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, so no number conversion happens here.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
