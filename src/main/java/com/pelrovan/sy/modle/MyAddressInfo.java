/*
 * One page of the user's delivery addresses. Each entry has an id, a default flag, a name, a
 * phone, the province, city and district, a detailed address, and coordinates.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class MyAddressInfo {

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
     * Serializable so that one address can be passed to another screen. OrderDetailsInfo also
     * reuses this type for its address.
     */
    public static class ListBean implements Serializable {

        private long infraReceAddressId;
        /**
         * Nothing in this class keeps only one entry marked as default.
         */
        private boolean defaultAddress;
        private String logisticsName;
        private String phoneMobile;
        private String detailedProvince;
        private String detailedCity;
        private String detailedDistrict;
        private String detailedAddress;
        /**
         * An entry parsed without coordinates keeps 0.0 for both, which is a real point on the
         * map, so check for it before placing a marker.
         */
        private double lng;
        private double lat;

        public long getInfraReceAddressId() {
            return infraReceAddressId;
        }

        public boolean isDefaultAddress() {
            return defaultAddress;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getPhoneMobile() {
            return phoneMobile;
        }

        public String getDetailedProvince() {
            return detailedProvince;
        }

        public String getDetailedCity() {
            return detailedCity;
        }

        public String getDetailedDistrict() {
            return detailedDistrict;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
