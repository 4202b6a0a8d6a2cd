/*
 * Shopping cart data as a list of groups (DataBean), each with a name, a selected flag and the
 * ValueBean items inside it; each item carries ids, names, a picture string, a count, two prices
 * and its own selected and hasRxdrug flags. All three classes implement Serializable, so the whole
 * tree can travel as one serialized object, and every list placed in it must itself be
 * serializable for that to succeed. Group and item each keep their own selected and hasRxdrug
 * flags, and nothing here links them, so a caller that changes one must update the other itself.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class ShoppingCarInfo implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        public int packCount;
        public int packNum;
        private String name;
        private boolean selected;
        private boolean hasRxdrug;
        /**
         * Items of this group; stays null until setValue is called or something outside fills it.
         */
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setHasRxdrug(boolean hasRxdrug) {
            this.hasRxdrug = hasRxdrug;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        public static class ValueBean implements Serializable {

            /**
             * Id of the item's cart row; it has a getter only, unlike detailId, which can be
             * replaced.
             */
            private long shoppingCarId;
            private long detailId;
            private String brandName;
            private String commodityName;
            private String mainPicture;
            /**
             * Quantity of this item; setNumber stores any int exactly as given.
             */
            private int number;
            /**
             * Both prices are doubles; only productPrice has a setter, and suggestPrice is
             * read-only here.
             */
            private double productPrice;
            private double suggestPrice;
            private boolean hasRxdrug;
            /**
             * Per-item selection, kept apart from the selected flag of the enclosing DataBean.
             */
            private boolean selected;

            public long getShoppingCarId() {
                return shoppingCarId;
            }

            public long getDetailId() {
                return detailId;
            }

            public void setDetailId(long detailId) {
                this.detailId = detailId;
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

            public String getMainPicture() {
                return mainPicture;
            }

            public void setMainPicture(String mainPicture) {
                this.mainPicture = mainPicture;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public double getSuggestPrice() {
                return suggestPrice;
            }

            public boolean isHasRxdrug() {
                return hasRxdrug;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
