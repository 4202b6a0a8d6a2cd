/*
 * Holds the current IM user's id and signature in one process-wide instance, set through the two
 * setters.
 */
package com.pelrovan.sy.im.model;

/**
 * 当前IM用户
 */
public class ImUserInfo {

    private static ImUserInfo sInstance = new ImUserInfo();

    private String id;
    private String userSig;

    public static ImUserInfo getInstance() {
        return sInstance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
