/*
 * Serializable holder of two flags, hasPay and checkRail, plus infraUserId kept as a string; both
 * flags read false and the id null until their setters run.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

public class AreaInfo implements Serializable{

    private boolean hasPay;
    /**
     * Held as a String here, unlike the long user ids in FamilyMembersInfo.
     */
    private String infraUserId;
    private boolean checkRail;

    public boolean isHasPay() {
        return hasPay;
    }

    public void setHasPay(boolean hasPay) {
        this.hasPay = hasPay;
    }

    public String getInfraUserId() {
        return infraUserId;
    }

    public void setInfraUserId(String infraUserId) {
        this.infraUserId = infraUserId;
    }

    public boolean isCheckRail() {
        return checkRail;
    }

    public void setCheckRail(boolean checkRail) {
        this.checkRail = checkRail;
    }
}
