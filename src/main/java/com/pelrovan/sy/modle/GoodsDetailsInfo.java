/*
 * Holds the full detail record of one commodity offering as plain mutable state. It carries ids,
 * names and texts, three prices and several boolean flags, along with one comment's fields
 * flattened onto the object, shop fields, string image lists and meal entries. Each getter returns
 * its field as stored and each setter overwrites it, with no validation, conversion or cross-field
 * check, so the order of calls does not matter. Lists are kept by reference, and MealListBean and
 * OtherListBean form a two-level tree under mealList.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class's shape. Adding, removing or retyping a field changes that value, and bytes serialized
 * earlier then fail to read with InvalidClassException.
 */
public class GoodsDetailsInfo implements Serializable {

    /**
     * detailId and commodityId are independent longs that nothing here ties together. Both default
     * to 0 until set, so 0 cannot be told apart from an id that was never set.
     */
    private long detailId;
    private String commodityName;
    private String barcode;
    private String commodityStandard;
    private String commodityCode;
    private String commodityExplain;
    private String brandName;
    private String useInstruction;
    private String packingInstruction;
    private int goCount;
    /**
     * The booleans here and below default to false and are set independently. hasSetmeal does not
     * follow whether mealList is empty, and hasComment does not follow whether the comment fields
     * are filled.
     */
    private boolean hasSetmeal;
    private boolean collected;
    private boolean hasRxdrug;
    private boolean hasComment;
    /**
     * One comment is flattened into these five fields rather than held as an object. They are set
     * one by one, so updating only some of them leaves the earlier values in the rest.
     */
    private String commentNickName;
    private String commentLogoPath;
    private String commentContent;
    /**
     * Held as a float, which keeps about seven significant digits. A score of 4.5 is stored
     * exactly, while 4.3 is stored as the nearest binary value.
     */
    private float commentScore;
    private String commentCreateTime;
    private boolean checkRail;
    private String shopName;
    private String address;
    /**
     * shopId is an int while the goods ids are longs, so ids above 2147483647 fit only in the
     * latter.
     */
    private int shopId;
    private String instructionBook;
    //供货价
    private double supplyPrice;
    private long commodityId;
    //市场价
    private double productPrice;
    //建议零售价
    private double suggestPrice;
    //分类名称
    private String kindName;
    private String firstKindName;
    //药店的图标
    private String shopLogo;
    /**
     * Each MealListBean may hold its own otherList, giving a two-level tree. The field is null
     * until setMealList is called, so readers meet either null or a possibly empty list.
     */
    private List<MealListBean> mealList;
    /**
     * These are plain string lists kept in the order given. Like mealList, they start null and
     * share their reference with whoever called the setter.
     */
    private List<String> photos;
    private List<String> commentImageList;
    private List<String> pharmacyImageList;

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getFirstKindName() {
        return firstKindName;
    }

    public void setFirstKindName(String firstKindName) {
        this.firstKindName = firstKindName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public String getCommentLogoPath() {
        return commentLogoPath;
    }

    public void setCommentLogoPath(String commentLogoPath) {
        this.commentLogoPath = commentLogoPath;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentCreateTime() {
        return commentCreateTime;
    }

    public void setCommentCreateTime(String commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public boolean isCheckRail() {
        return checkRail;
    }

    public void setCheckRail(boolean checkRail) {
        this.checkRail = checkRail;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getInstructionBook() {
        return instructionBook;
    }

    public void setInstructionBook(String instructionBook) {
        this.instructionBook = instructionBook;
    }

    public String getUseInstruction() {
        return useInstruction;
    }

    public void setUseInstruction(String useInstruction) {
        this.useInstruction = useInstruction;
    }

    public String getPackingInstruction() {
        return packingInstruction;
    }

    public void setPackingInstruction(String packingInstruction) {
        this.packingInstruction = packingInstruction;
    }

    public int getGoCount() {
        return goCount;
    }

    public void setGoCount(int goCount) {
        this.goCount = goCount;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isHasSetmeal() {
        return hasSetmeal;
    }

    public void setHasSetmeal(boolean hasSetmeal) {
        this.hasSetmeal = hasSetmeal;
    }

    public double getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityStandard() {
        return commodityStandard;
    }

    public void setCommodityStandard(String commodityStandard) {
        this.commodityStandard = commodityStandard;
    }

    public boolean isHasRxdrug() {
        return hasRxdrug;
    }

    public void setHasRxdrug(boolean hasRxdrug) {
        this.hasRxdrug = hasRxdrug;
    }

    /**
     * Returns the double exactly as stored. A value such as 64.18 is the nearest binary double
     * rather than the exact decimal, so adding several prices can leave tiny residues before
     * rounding.
     */
    public double getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(double supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getCommodityExplain() {
        return commodityExplain;
    }

    public void setCommodityExplain(String commodityExplain) {
        this.commodityExplain = commodityExplain;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object's contents.
     */
    public List<MealListBean> getMealList() {
        return mealList;
    }

    /**
     * Replaces the reference. Passing null clears the field, and later changes to the passed list
     * stay visible here.
     */
    public void setMealList(List<MealListBean> mealList) {
        this.mealList = mealList;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getCommentImageList() {
        return commentImageList;
    }

    public void setCommentImageList(List<String> commentImageList) {
        this.commentImageList = commentImageList;
    }

    public List<String> getPharmacyImageList() {
        return pharmacyImageList;
    }

    public void setPharmacyImageList(List<String> pharmacyImageList) {
        this.pharmacyImageList = pharmacyImageList;
    }

    /**
     * Serializable so that a GoodsDetailsInfo holding these in mealList can be written by Java
     * serialization. An element that is not Serializable would make that write fail with
     * NotSerializableException.
     */
    public static class MealListBean implements Serializable {
        /**
         * detailId : 1173
         * commodityId : 978
         * commodityName : 复方丹参滴丸*新花氏
         * otherList : [{"detailId":961,"commodityId":978,"commodityName":"复方丹参滴丸*新花氏"},{"detailId":961,"commodityId":978,"commodityName":"复方丹参滴丸*新花氏"}]
         * productPrice : 120
         * supplyPrice : 64.18
         * suggestPrice : 111.22
         * brandName : 新花氏
         */

        private long detailId;
        private long commodityId;
        private String commodityName;
        /**
         * The three prices are independent doubles and none is computed from another. The sample's
         * 120, 64.18 and 111.22 are simply whatever the setters received.
         */
        private double productPrice;
        private double supplyPrice;
        private double suggestPrice;
        /**
         * mainPicture is not among the sample keys above and stays null until set.
         */
        private String mainPicture;
        private String brandName;
        /**
         * The sample shows otherList entries that repeat the same detailId and commodityId.
         * Nothing here removes duplicates, so every entry is kept as given.
         */
        private List<OtherListBean> otherList;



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

        public double getSuggestPrice() {
            return suggestPrice;
        }

        public void setSuggestPrice(double suggestPrice) {
            this.suggestPrice = suggestPrice;
        }

        public double getSupplyPrice() {
            return supplyPrice;
        }

        public void setSupplyPrice(double supplyPrice) {
            this.supplyPrice = supplyPrice;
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

        /**
         * Returns the live list reference, or null when it was never set.
         */
        public List<OtherListBean> getOtherList() {
            return otherList;
        }

        public void setOtherList(List<OtherListBean> otherList) {
            this.otherList = otherList;
        }

        public long getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(long commodityId) {
            this.commodityId = commodityId;
        }

        public long getDetailId() {
            return detailId;
        }

        public void setDetailId(long detailId) {
            this.detailId = detailId;
        }

        /**
         * It carries only productPrice, not supply or suggested price.
         */
        public static class OtherListBean implements Serializable {
            /**
             * detailId : 961
             * commodityId : 978
             * commodityName : 复方丹参滴丸*新花氏
             */

            private long detailId;
            private long commodityId;
            private String commodityName;
            /**
             * mainPicture, brandName and productPrice are not among the sample keys above. Until
             * set, they default to null, null and 0.0.
             */
            private String mainPicture;
            private String brandName;
            private double productPrice;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getMainPicture() {
                return mainPicture;
            }

            public void setMainPicture(String mainPicture) {
                this.mainPicture = mainPicture;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public long getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(long commodityId) {
                this.commodityId = commodityId;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public long getDetailId() {
                return detailId;
            }

            public void setDetailId(long detailId) {
                this.detailId = detailId;
            }
        }
    }
}
