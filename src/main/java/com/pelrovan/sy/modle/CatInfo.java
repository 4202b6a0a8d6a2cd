/*
 * Three-level category tree with the same kind fields as AllCategoryInfo: the top object holds
 * CommodityKindsBeanX items, each holding leaf CommodityKindsBean items. Unlike that model, no
 * level implements Serializable and no level has an isHide flag. Every accessor stores or returns
 * a field unchanged.
 */
package com.pelrovan.sy.modle;

import java.util.List;

/**
 * Not Serializable, so passing an instance to Java serialization throws NotSerializableException.
 */
public class CatInfo {

    /**
     * Plain flag, false until set; no accessor filters disabled kinds.
     */
    private boolean enable;
    private String kindCode;
    /**
     * Defaults to 0 until set; the string fields here stay null until their setters run.
     */
    private int kindId;
    private String kindName;
    /**
     * Kept as a raw int, 0 until set.
     */
    private int languages;
    private String picturePath;
    /**
     * Children of the top level; null until set.
     */
    private List<CommodityKindsBeanX> commodityKinds;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getKindCode() {
        return kindCode;
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public int getLanguages() {
        return languages;
    }

    public void setLanguages(int languages) {
        this.languages = languages;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * Returns the list reference itself rather than a copy, so callers that modify it modify this
     * object.
     */
    public List<CommodityKindsBeanX> getCommodityKinds() {
        return commodityKinds;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show up here.
     */
    public void setCommodityKinds(List<CommodityKindsBeanX> commodityKinds) {
        this.commodityKinds = commodityKinds;
    }

    /**
     * Middle level; unlike the top level it carries an indexValue.
     */
    public static class CommodityKindsBeanX {

        private boolean enable;
        /**
         * Stored as given; no accessor here orders or compares children by it.
         */
        private int indexValue;
        private String kindCode;
        private int kindId;
        private String kindName;
        private int languages;
        private String picturePath;
        /**
         * Holds the leaf items; null until set.
         */
        private List<CommodityKindsBean> commodityKinds;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getIndexValue() {
            return indexValue;
        }

        public void setIndexValue(int indexValue) {
            this.indexValue = indexValue;
        }

        public String getKindCode() {
            return kindCode;
        }

        public void setKindCode(String kindCode) {
            this.kindCode = kindCode;
        }

        public int getKindId() {
            return kindId;
        }

        public void setKindId(int kindId) {
            this.kindId = kindId;
        }

        public String getKindName() {
            return kindName;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public int getLanguages() {
            return languages;
        }

        public void setLanguages(int languages) {
            this.languages = languages;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        /**
         * Returns the stored leaf list directly; null if never set.
         */
        public List<CommodityKindsBean> getCommodityKinds() {
            return commodityKinds;
        }

        public void setCommodityKinds(List<CommodityKindsBean> commodityKinds) {
            this.commodityKinds = commodityKinds;
        }

        /**
         * Leaf level, with no child list, so the tree ends here.
         */
        public static class CommodityKindsBean {

            private boolean enable;
            /**
             * Each leaf keeps its own indexValue, separate from its parent's.
             */
            private int indexValue;
            private String kindCode;
            private int kindId;
            private String kindName;
            private int languages;
            private String picturePath;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            /**
             * Returns 0 if never set, the same as an explicit 0.
             */
            public int getIndexValue() {
                return indexValue;
            }

            public void setIndexValue(int indexValue) {
                this.indexValue = indexValue;
            }

            public String getKindCode() {
                return kindCode;
            }

            public void setKindCode(String kindCode) {
                this.kindCode = kindCode;
            }

            public int getKindId() {
                return kindId;
            }

            public void setKindId(int kindId) {
                this.kindId = kindId;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public int getLanguages() {
                return languages;
            }

            public void setLanguages(int languages) {
                this.languages = languages;
            }

            /**
             * Returned exactly as set, null if never set.
             */
            public String getPicturePath() {
                return picturePath;
            }

            public void setPicturePath(String picturePath) {
                this.picturePath = picturePath;
            }

        }
    }
}
