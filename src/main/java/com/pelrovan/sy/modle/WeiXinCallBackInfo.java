/*
 * Holds a set of string parameters nested under weChatData: app id, partner id, prepay id,
 * package, nonce string, timestamp and signature. Gson maps JSON keys to fields by name, and
 * @SerializedName routes the key "package" onto package_, because package is a Java keyword and
 * cannot be a field name.
 */
package com.pelrovan.sy.modle;

import com.google.gson.annotations.SerializedName;

public class WeiXinCallBackInfo {

    private WeChatDataBean weChatData;

    public WeChatDataBean getWeChatData() {
        return weChatData;
    }

    public static class WeChatDataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String package_;
        private String noncestr;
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

        public String getPackage_() {
            return package_;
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
