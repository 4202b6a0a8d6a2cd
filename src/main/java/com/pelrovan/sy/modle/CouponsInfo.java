/*
 * Coupons together with the total page count. Each coupon holds its amount, two ids, a validity
 * time string and a status int.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class CouponsInfo {

    private int totalPage;
    private List<CouponListBean> couponList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    /**
     * Serializable so that a single coupon can be put in an Intent or Bundle on its own.
     */
    public static class CouponListBean implements Serializable {

        private double money;
        private long infraUserCouponId;
        private long couponId;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String effectiveTime;
        private int status;

        public double getMoney() {
            return money;
        }

        public long getInfraUserCouponId() {
            return infraUserCouponId;
        }

        public long getCouponId() {
            return couponId;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
