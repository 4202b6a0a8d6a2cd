/*
 * Serializable record of one family member, with a member id, a linked infraUserId, real name,
 * mobile number and logo path, all stored and returned unchanged.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

/**
 * description:我的家人信息
 */
public class FamilyMembersInfo implements Serializable {

    /**
     * Both ids are long and read 0 until set, so 0 cannot be told apart from an unset id.
     */
    private long infraUserId;
    /**
     * Kept as text, so formatting such as leading zeros is preserved.
     */
    private String phoneMobile;
    private String realName;
    private long familyMemberId;
    private String logoPath;

    public long getInfraUserId() {
        return infraUserId;
    }

    public void setInfraUserId(long infraUserId) {
        this.infraUserId = infraUserId;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(long familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
