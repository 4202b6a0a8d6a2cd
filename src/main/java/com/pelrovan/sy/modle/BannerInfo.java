/*
 * Groups banner entries into three lists, front, middle and below. Each entry carries a picture
 * URL and a parameterName/parameterValue pair, and only middle entries also carry an advertise
 * name. The wrapper and all three nested beans are Serializable, so the whole set can be put in an
 * Intent or Bundle.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Every member is a list of Serializable beans. A non-serializable member added here would make
 * writing the object out fail.
 */
public class BannerInfo implements Serializable {

    private List<FrontBean> front;
    private List<MiddleBean> middle;
    private List<BelowBean> below;

    public List<FrontBean> getFront() {
        return front;
    }

    public List<MiddleBean> getMiddle() {
        return middle;
    }

    public List<BelowBean> getBelow() {
        return below;
    }

    public static class FrontBean implements Serializable {

        private String pictureUrl;
        /**
         * parameterName and parameterValue are read as a pair, and the class does not interpret
         * either one.
         */
        private String parameterName;
        private String parameterValue;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }

    public static class MiddleBean implements Serializable {

        /**
         * This advertise name is the only field MiddleBean has beyond those of the other two
         * beans.
         */
        private String advertiseName;
        private String pictureUrl;
        private String parameterName;
        private String parameterValue;

        public String getAdvertiseName() {
            return advertiseName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }

    public static class BelowBean implements Serializable {

        private String pictureUrl;
        private String parameterName;
        private String parameterValue;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
