/*
 * The items of one order that are up for review. Product fields are read-only after parsing, while
 * the content, the three float ratings and the image list have setters so that the user's input
 * can be stored in the same object.
 */
package com.pelrovan.sy.modle;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateInfo {

    private List<CommodityOrdersBean> commodityOrders;

    public List<CommodityOrdersBean> getCommodityOrders() {
        return commodityOrders;
    }

    public static class CommodityOrdersBean {

        private long commodityId;
        private String picturePath;
        private String brandName;
        private String commodityName;
        private double productPrice;
        private int number;
        private String content;
        /**
         * Ratings are floats, like the review score in AllEvaluateInfo, and stay 0.0 until a
         * setter runs unless the parsed data held them.
         */
        private float distributionEvaluation;
        private float drugEvaluation;
        private float serviceEvaluation;
        /**
         * Starts as an empty list so images can be added without a null check. Parsed data that
         * carries imgList, or a call to setImgList, replaces it, and setImgList(null) makes it
         * null again.
         */
        private List<String> imgList = new ArrayList<>();

        public long getCommodityId() {
            return commodityId;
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

        public int getNumber() {
            return number;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getDistributionEvaluation() {
            return distributionEvaluation;
        }

        public void setDistributionEvaluation(float distributionEvaluation) {
            this.distributionEvaluation = distributionEvaluation;
        }

        public float getDrugEvaluation() {
            return drugEvaluation;
        }

        public void setDrugEvaluation(float drugEvaluation) {
            this.drugEvaluation = drugEvaluation;
        }

        public float getServiceEvaluation() {
            return serviceEvaluation;
        }

        public void setServiceEvaluation(float serviceEvaluation) {
            this.serviceEvaluation = serviceEvaluation;
        }

        public List<String> getImgList() {
            return imgList;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes the caller makes to
         * that list show up here.
         */
        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }
}
