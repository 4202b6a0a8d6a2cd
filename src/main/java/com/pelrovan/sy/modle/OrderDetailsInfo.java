/*
 * The full detail of one order: ids and status, pay type, pharmacy, countdown, creation time,
 * split flag, the money breakdown, delivery address, courier fields, and commodities grouped under
 * named lists. Only getters exist, so every value comes from parsing.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class OrderDetailsInfo {

    private long orderId;
    private String orderCode;
    private int orderStatus;
    private String payTypeName;
    private int payType;
    private long pharmacyId;
    /**
     * Held as a plain long exactly as given. It does not tick on its own, and this class does not
     * fix its unit.
     */
    private long countDown;
    private String createTime;
    private boolean split;
    /**
     * Each money part is stored as given, and totalPrice is not computed here from goodsPrice,
     * deliverPrice, couponMoney or coinMoney, so the class does not keep them consistent.
     */
    private double goodsPrice;
    private double deliverPrice;
    private double totalSupplyPrice;
    private double couponMoney;
    private double coinMoney;
    private double totalPrice;
    /**
     * Reuses the address-list entry type, so the same fields and getters apply here.
     */
    private MyAddressInfo.ListBean address;
    /**
     * The courier's fields, passed on to LookDeliverActivity as an OrderInfo.ListBean.
     */
    private String spName;
    private String spMobile;
    private String jobNumber;
    private String servicePhone;
    private String beginTime;
    /**
     * Commodities come in groups. Each CommoditiesBean pairs a group name with its own list of
     * items.
     */
    private List<CommoditiesBean> commodities;

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public int getPayType() {
        return payType;
    }

    public long getPharmacyId() {
        return pharmacyId;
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

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public double getTotalSupplyPrice() {
        return totalSupplyPrice;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public double getCoinMoney() {
        return coinMoney;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public MyAddressInfo.ListBean getAddress() {
        return address;
    }

    public List<CommoditiesBean> getCommodities() {
        return commodities;
    }

    /**
     * Unlike the CommoditiesBean in OrderInfo, this one is not Serializable and adds a group name
     * and packCount to each item.
     */
    public static class CommoditiesBean {

        private String name;
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {

            private int packCount;
            private String picturePath;
            private String brandName;
            private String commodityName;
            private double productPrice;
            /**
             * Quantity and unit price are stored separately, and no line total is kept.
             */
            private int commodityCount;

            public int getPackCount() {
                return packCount;
            }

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
