/*
 * Reads the saved user ID and IM signature from preferences through one shared instance, and gives
 * the signature only to the user who matches the saved ID. init must run before either getter,
 * because both reads go through the context it stores.
 */
package com.pelrovan.sy.im.service;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovan.sy.util.PreferenceUtils;

/**
 * 登录签名：登录app时服务端给的IM签名（IM_SIGN）和用户ID（USER_ID）存在配置里，这里按用户取出
 */
public class TLSService {

    private static TLSService sInstance = new TLSService();
    private Context mContext;

    public static TLSService getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context lives as long as the process, so the singleton does not keep a
        // single screen alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 上次登录的用户，没有时为空串
     */
    public String getLastUserIdentifier() {
        return PreferenceUtils.getString(mContext, "USER_ID");
    }

    /**
     * 该用户的签名，不是上次登录的用户时为空串
     */
    public String getUserSig(String identifier) {
        // An empty ID or any other user gets an empty string, so a saved signature is never handed
        // to the wrong user.
        if (TextUtils.isEmpty(identifier) || !identifier.equals(getLastUserIdentifier())) {
            return "";
        }
        return PreferenceUtils.getString(mContext, "IM_SIGN");
    }
}
