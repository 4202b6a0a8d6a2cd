/*
 * One page of orders. Each entry carries ids, status, pay type, prices, the isInsteader int with
 * insteaderName and insteaderPhone, countdown, creation time, a split flag, courier fields and a
 * flat commodity list.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class OrderInfo {

    private int currentPage;
    private int totalPage;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable together with its CommoditiesBean, so a whole order entry can be put in an
     * Intent. This works only while the list objects stored here are Serializable too, as
     * ArrayList is.
     */
    public static class ListBean implements Serializable {

        private long orderId;
        private String orderCode;
        private int orderStatus;
        private int payType;
        private String payTypeName;
        private long pharmacyId;
        /**
         * number is stored apart from the commodities list and is not counted from it here.
         */
        private int number;
        private double totalPrice;
        private double deliverPrice;
        private double totalSupplyPrice;
        /**
         * An int, not a boolean, and the class gives its values no names.
         */
        private int isInsteader;
        private String insteaderName;
        private String insteaderPhone;
        /**
         * Held as a long exactly as given and does not tick by itself, so a screen showing it must
         * track elapsed time on its own.
         */
        private long countDown;
        private String createTime;
        private boolean split;
        /**
         * The courier's name, mobile, job number, service phone and begin time sit directly on
         * each entry, each with a getter.
         */
        private String spName;
        private String spMobile;
        private String jobNumber;
        private String servicePhone;
        private String beginTime;
        private List<CommoditiesBean> commodities;

        public long getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * The only setter on the entry, so code can change the status of an order already in
         * memory, for example after acting on it, without parsing the page again.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getPayType() {
            return payType;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public long getPharmacyId() {
            return pharmacyId;
        }

        public int getNumber() {
            return number;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getDeliverPrice() {
            return deliverPrice;
        }

        public double getTotalSupplyPrice() {
            return totalSupplyPrice;
        }

        public int getIsInsteader() {
            return isInsteader;
        }

        public String getInsteaderName() {
            return insteaderName;
        }

        public String getInsteaderPhone() {
            return insteaderPhone;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isSplit() {
            return split;
        }

        public String getSpName() {
            return spName;
        }

        public String getSpMobile() {
            return spMobile;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public List<CommoditiesBean> getCommodities() {
            return commodities;
        }

        /**
         * A flat item list with no group name, unlike the grouped commodities in OrderDetailsInfo.
         */
        public static class CommoditiesBean implements Serializable {

            private String picturePath;
            private String brandName;
            private String commodityName;
            private double productPrice;
            private int commodityCount;

            public String getPicturePath() {
                return picturePath;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public int getCommodityCount() {
                return commodityCount;
            }
        }
    }
}
