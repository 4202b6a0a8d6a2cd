/*
 * Holds one recharge option: amountSize, rechargeAmountId and payAmoun from the sample keys. It
 * also carries an isSelected flag that is not among those keys and defaults to false. Setters
 * store values unchanged, and nothing links amountSize to payAmoun.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

public class ReChargeInfo implements Serializable {
    /**
     * amountSize : 100
     * rechargeAmountId : 130
     * payAmoun : 100
     */

    private double amountSize;
    private long rechargeAmountId;
    private double payAmoun;
    /**
     * Setting this on one ReChargeInfo does nothing to any other ReChargeInfo object.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getAmountSize() {
        return amountSize;
    }

    public void setAmountSize(double amountSize) {
        this.amountSize = amountSize;
    }

    public long getRechargeAmountId() {
        return rechargeAmountId;
    }

    public void setRechargeAmountId(long rechargeAmountId) {
        this.rechargeAmountId = rechargeAmountId;
    }

    public double getPayAmoun() {
        return payAmoun;
    }

    public void setPayAmoun(double payAmoun) {
        this.payAmoun = payAmoun;
    }
}
