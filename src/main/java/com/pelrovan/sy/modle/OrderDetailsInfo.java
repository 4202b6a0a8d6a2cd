package com.pelrovan.sy.modle;

import java.util.List;

public class OrderDetailsInfo {

    private List<CommoditiesBean> commodities;

    public List<CommoditiesBean> getCommodities() {
        return commodities;
    }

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
