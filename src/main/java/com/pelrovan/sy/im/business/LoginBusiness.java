/*
 * Passes the user id and signature straight to the IM SDK's login; the outcome arrives only
 * through the callback.
 */
package com.pelrovan.sy.im.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录IM
 */
public class LoginBusiness {

    /**
     * @param identify 用户ID
     * @param userSig  登录app得到的签名
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }
}
