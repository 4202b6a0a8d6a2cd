/*
 * Serializable model of a four-level category tree: the top object holds CommodityKindsBeanXX
 * items, each of which holds CommodityKindsBeanX items, each holding leaf CommodityKindsBean
 * items. Every level repeats the same kind fields (id, code, name, languages, picture path, enable
 * flag); the two middle levels add indexValue and isHide, and only the leaf lacks a child list.
 * Values are stored and returned unchanged, with no validation or derived state.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes every nested level, so each nested class must implement
 * Serializable too, or Java serialization throws NotSerializableException.
 */
public class AllCategoryInfo implements Serializable{

    /**
     * Plain flag, false until set; no accessor here hides disabled kinds from getCommodityKinds.
     */
    private boolean enable;
    private String kindCode;
    /**
     * Defaults to 0 until set; string fields such as kindCode and kindName stay null until their
     * setters run.
     */
    private int kindId;
    private String kindName;
    /**
     * Kept as a raw int, 0 until set; no meaning is applied to it here.
     */
    private int languages;
    private String picturePath;
    /**
     * The list assigned here must itself be a serializable List implementation, such as ArrayList,
     * for the whole tree to serialize.
     */
    private List<CommodityKindsBeanXX> commodityKinds;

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
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * tree; null if never set.
     */
    public List<CommodityKindsBeanXX> getCommodityKinds() {
        return commodityKinds;
    }

    /**
     * Keeps the caller's list reference as given, without copying.
     */
    public void setCommodityKinds(List<CommodityKindsBeanXX> commodityKinds) {
        this.commodityKinds = commodityKinds;
    }

    /**
     * Second level of the tree; its children are CommodityKindsBeanX items.
     */
    public static class CommodityKindsBeanXX implements Serializable{

        private boolean enable;
        /**
         * Stored as given; nothing in these classes sorts children by this value.
         */
        private int indexValue;
        private boolean isHide;
        private String kindCode;
        private int kindId;
        private String kindName;
        private int languages;
        private String picturePath;
        /**
         * Children of this node; null or empty lists pass through these accessors unchanged.
         */
        private List<CommodityKindsBeanX> commodityKinds;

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

        /**
         * Under JavaBeans naming, isIsHide and setIsHide together expose a property named isHide,
         * false until set.
         */
        public boolean isIsHide() {
            return isHide;
        }

        public void setIsHide(boolean isHide) {
            this.isHide = isHide;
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
         * Returns the stored third-level list directly; null until set.
         */
        public List<CommodityKindsBeanX> getCommodityKinds() {
            return commodityKinds;
        }

        public void setCommodityKinds(List<CommodityKindsBeanX> commodityKinds) {
            this.commodityKinds = commodityKinds;
        }

        /**
         * Third level, with the same fields as its parent level but holding leaf
         * CommodityKindsBean items.
         */
        public static class CommodityKindsBeanX implements Serializable{

            private boolean enable;
            private int indexValue;
            private boolean isHide;
            private String kindCode;
            private int kindId;
            private String kindName;
            private int languages;
            private String picturePath;
            /**
             * Like every level, its element type must be Serializable for the tree to serialize.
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

            /**
             * Same isHide accessor pair as the level above.
             */
            public boolean isIsHide() {
                return isHide;
            }

            public void setIsHide(boolean isHide) {
                this.isHide = isHide;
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
             * Returns the leaf list reference itself; null until set.
             */
            public List<CommodityKindsBean> getCommodityKinds() {
                return commodityKinds;
            }

            public void setCommodityKinds(List<CommodityKindsBean> commodityKinds) {
                this.commodityKinds = commodityKinds;
            }

            /**
             * Leaf level: no isHide flag and no child list, so the tree stops here.
             */
            public static class CommodityKindsBean implements Serializable{

                private boolean enable;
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
                 * The leaf keeps its own indexValue, independent of its parent's.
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
                 * Returned exactly as set, null if never set; no path resolution happens here.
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
}
