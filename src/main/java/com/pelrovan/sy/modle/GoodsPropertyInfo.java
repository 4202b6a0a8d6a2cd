/*
 * Stock data for one product at the top level, plus a value list of variants that each carry their
 * own stock, detail id, label and price. hasMultiple is read exactly as parsed.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class GoodsPropertyInfo {

    private boolean hasMultiple;
    private int inventory;
    private long detailId;
    private List<ValueBean> value;

    public boolean isHasMultiple() {
        return hasMultiple;
    }

    public int getInventory() {
        return inventory;
    }

    public long getDetailId() {
        return detailId;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        /**
         * Stock per variant, kept apart from the outer inventory. Nothing here sums one into the
         * other.
         */
        private int inventory;
        private long detailId;
        private String value;
        private double productPrice;

        public int getInventory() {
            return inventory;
        }

        public long getDetailId() {
            return detailId;
        }

        public String getValue() {
            return value;
        }

        public double getProductPrice() {
            return productPrice;
        }
    }
}
