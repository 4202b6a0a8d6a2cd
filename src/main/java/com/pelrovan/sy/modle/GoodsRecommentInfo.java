/*
 * Holds one activity entry as plain mutable state: a name, number, sort value and size, plus a
 * list of DetailListBean entries. Each entry describes one commodity with names, texts, an image,
 * a price and an inventory count. Getters return fields as stored and setters overwrite them
 * without checks, so the activity fields and the entries are related only by sitting in the same
 * object. The list is kept by reference.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID. Its DetailListBean elements are Serializable
 * too, so the whole tree can be written as long as every list element is of that type.
 */
public class GoodsRecommentInfo implements Serializable {

    /**
     * activityName : 限时特购
     * activityNum : 2
     * activitySort : 1
     * size : 5
     */

    private String activityName;
    /**
     * Held as a String although the sample value is the bare number 2. Comparing or sorting by it
     * therefore uses text order, where "10" comes before "2".
     */
    private String activityNum;
    private int activitySort;
    /**
     * This is a stored number, not derived from detailList, and nothing keeps it equal to the
     * list's length. A sample size of 5 says nothing about how many entries were actually set.
     */
    private int size;
    /**
     * commodityId : 610
     * commodityName : 麝香祛痛搽剂（原麝香追风活络丸）
     * detailId : 657
     * brandName : 养生堂
     * useInstruction : 外用。揉摩患处。
     * commodityStandard : 30ml
     * recommentType : sea_special_area
     * commoditySign : A800AB447649A773
     */

    private List<DetailListBean> detailList;
    /**
     * A public field with no accessor pair, so it is read and written directly. It is absent from
     * the sample keys and stays 0 until assigned.
     */
    public int activityId;
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public int getActivitySort() {
        return activitySort;
    }

    public void setActivitySort(int activitySort) {
        this.activitySort = activitySort;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public static class DetailListBean implements Serializable {
        /**
         * commodityId is an int here while detailId is a long, so ids past 2147483647 fit only in
         * detailId.
         */
        private int commodityId;
        private String commodityName;
        private long detailId;
        private String mainPicture;
        private String firstKindName;
        private String brandName;
        private String useInstruction;
        private String commodityStandard;
        private String recommentType;
        private String commoditySign;
        private double productPrice;
        /**
         * An int defaulting to 0, which cannot be told apart from a value that was never set.
         */
        private int inventory;

        public String getCommoditySign() {
            return commoditySign;
        }

        public void setCommoditySign(String commoditySign) {
            this.commoditySign = commoditySign;
        }

        public String getFirstKindName() {
            return firstKindName;
        }

        public void setFirstKindName(String firstKindName) {
            this.firstKindName = firstKindName;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public long getDetailId() {
            return detailId;
        }

        public void setDetailId(long detailId) {
            this.detailId = detailId;
        }

        public String getMainPicture() {
            return mainPicture;
        }

        public void setMainPicture(String mainPicture) {
            this.mainPicture = mainPicture;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getUseInstruction() {
            return useInstruction;
        }

        public void setUseInstruction(String useInstruction) {
            this.useInstruction = useInstruction;
        }

        public String getCommodityStandard() {
            return commodityStandard;
        }

        public void setCommodityStandard(String commodityStandard) {
            this.commodityStandard = commodityStandard;
        }

        public String getRecommentType() {
            return recommentType;
        }

        public void setRecommentType(String recommentType) {
            this.recommentType = recommentType;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }
    }
}
