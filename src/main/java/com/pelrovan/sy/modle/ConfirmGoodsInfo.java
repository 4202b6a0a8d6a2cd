/*
 * One row of an order-confirmation list. The header flag tells a header row, which carries a group
 * name, apart from an item row, which wraps a shopping-cart ValueBean.
 */
package com.pelrovan.sy.modle;

public class ConfirmGoodsInfo {

    /**
     * A public field, read and written directly with no accessor.
     */
    public int packCount;
    private boolean header;
    private String name;
    private ShoppingCarInfo.DataBean.ValueBean data;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShoppingCarInfo.DataBean.ValueBean getData() {
        return data;
    }

    public void setData(ShoppingCarInfo.DataBean.ValueBean data) {
        this.data = data;
    }
}
