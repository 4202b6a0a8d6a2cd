// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the chat
// session of this device. It keeps the logged-in user in memory; there is no chat server here.
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager sInstance = new TIMManager();

    private String mLoginUser = "";

    public static TIMManager getInstance() {
        return sInstance;
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public void logout(TIMCallBack callBack) {
        mLoginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
