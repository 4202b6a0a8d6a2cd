/*
 * An order id with its pay type number, read-only after parsing.
 */
package com.pelrovan.sy.modle;

public class ConfirmOrderInfo {

    private int payType;
    private long orderId;

    public int getPayType() {
        return payType;
    }

    public long getOrderId() {
        return orderId;
    }
}
