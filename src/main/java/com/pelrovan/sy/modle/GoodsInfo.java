/*
 * One page of goods, with page numbers and a lastPage flag. Each entry holds an id, picture,
 * brand, name, price, usage text, standard, first-kind name, a count, a score and a sign string.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo {

    private int currentPage;
    private int totalPage;
    /**
     * lastPage is taken from the data as is and is not derived from currentPage and totalPage, so
     * nothing keeps the two in step.
     */
    private boolean lastPage;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only the first five fields have setters. When an entry is built in code, the remaining
     * fields stay at their defaults: null for strings, 0 for numbers.
     */
    public static class ListBean implements Serializable {

        private long detailId;
        private String mainPicture;
        private String brandName;
        private String commodityName;
        /**
         * As a double, a price can show binary rounding in sums, as 0.1 + 0.2 gives
         * 0.30000000000000004, so format it before display.
         */
        private double productPrice;
        private String useInstruction;
        private String commodityStandard;
        private String firstKindName;
        private int goCount;
        /**
         * score is a double here, while review scores in AllEvaluateInfo are floats.
         */
        private double score;
        private String commoditySign;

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

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getUseInstruction() {
            return useInstruction;
        }

        public String getCommodityStandard() {
            return commodityStandard;
        }

        public String getFirstKindName() {
            return firstKindName;
        }

        public int getGoCount() {
            return goCount;
        }

        public double getScore() {
            return score;
        }

        public String getCommoditySign() {
            return commoditySign;
        }
    }
}
