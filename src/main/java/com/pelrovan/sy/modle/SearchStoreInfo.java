/*
 * One page of a store search result: the current and total page numbers plus ListBean entries,
 * each with a shop's id, name, address, distance and logo string. Only getters exist, so every
 * field keeps its default (0, 0.0 or null) unless set from outside.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class SearchStoreInfo {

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

    public static class ListBean {

        private int shopId;
        private String shopName;
        private String address;
        private double distance;
        private String shopLogo;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public double getDistance() {
            return distance;
        }

        public String getShopLogo() {
            return shopLogo;
        }
    }
}
