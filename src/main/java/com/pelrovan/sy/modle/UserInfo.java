/*
 * Holds one user account's state as plain mutable fields: ids, token and signature strings, names,
 * phone, logo path, balance and several boolean flags. Each getter returns the stored value and
 * each setter overwrites it, with no checks or links between fields.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID. Serialized copies, accessToken included, become
 * unreadable once any field is added, removed or retyped.
 */
public class UserInfo implements Serializable {


    /**
     * urlSig :
     * phoneMobile :
     * accessToken :
     * nickName :
     * accountName :
     * totalBalance : 0
     * hasPayPassword : false
     * msgRead :  是否已读取消息   true 已读取 ,false未读
     * alias :
     * institutionalUser : true
     */

    private long infraUserId;
    private String urlSig;
    private String phoneMobile;
    private String logoPath;//头像路径
    private String accessToken;
    private String nickName;
    private String accountName;
    /**
     * A double, so the sample 0 reads back as 0.0, and amounts like 0.1 are held as the nearest
     * binary value.
     */
    private double totalBalance;
    private boolean hasPayPassword;
    private boolean msgRead;
    private String alias;
    /**
     * Defaults to false although the sample shows true, so the sample value appears only once
     * setInstitutionalUser is called.
     */
    private boolean institutionalUser;


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUrlSig() {
        return urlSig;
    }

    public void setUrlSig(String urlSig) {
        this.urlSig = urlSig;
    }

    public boolean isMsgRead() {
        return msgRead;
    }

    public void setMsgRead(boolean msgRead) {
        this.msgRead = msgRead;
    }

    public boolean isInstitutionalUser() {
        return institutionalUser;
    }

    public void setInstitutionalUser(boolean institutionalUser) {
        this.institutionalUser = institutionalUser;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    /**
     * A long that defaults to 0, so an unset id reads as 0. It is not among the sample keys above.
     */
    public long getInfraUserId() {
        return infraUserId;
    }

    public void setInfraUserId(long infraUserId) {
        this.infraUserId = infraUserId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
