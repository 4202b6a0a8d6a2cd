/*
 * One page of collected products. It holds the page numbers plus entries with a status int, detail
 * id, picture, brand, name and price.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class CollectInfo {

    private int currentPage;
    private int totalPage;
    private List<ListBean> list;

    /**
     * Comparing currentPage with totalPage shows whether more pages exist.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int status;
        private long detailId;
        private String mainPicture;
        private String brandName;
        private String commodityName;
        /**
         * Prices are doubles, so sums can show binary rounding, as when 0.1 + 0.2 gives
         * 0.30000000000000004; format prices before showing them.
         */
        private double productPrice;

        public int getStatus() {
            return status;
        }

        public long getDetailId() {
            return detailId;
        }

        public String getMainPicture() {
            return mainPicture;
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
    }
}
