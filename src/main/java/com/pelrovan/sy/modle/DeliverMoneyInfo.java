/*
 * Serializable fee record whose values are mostly kept as strings, with totalBalance held as a
 * double.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

/**
 * description:费用信息
 */
public class DeliverMoneyInfo implements Serializable {

    private String bottomValue;
    private String phoneValue;
    private double totalBalance;
    private String medicineValue;
    private String transportValue;

    /**
     * Parses the stored string on every call, for example "12.5" gives 12.5; a null value throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public double getBottomValue() {
        return Double.parseDouble(bottomValue);
    }

    /**
     * Takes a string while the getter returns a double, so only the getter checks the number
     * format.
     */
    public void setBottomValue(String bottomValue) {
        this.bottomValue = bottomValue;
    }

    public String getPhoneValue() {
        return phoneValue;
    }

    public void setPhoneValue(String phoneValue) {
        this.phoneValue = phoneValue;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getMedicineValue() {
        return medicineValue;
    }

    public void setMedicineValue(String medicineValue) {
        this.medicineValue = medicineValue;
    }

    public String getTransportValue() {
        return transportValue;
    }

    public void setTransportValue(String transportValue) {
        this.transportValue = transportValue;
    }
}
