// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the listener of
// the login's state.
package com.tencent.imsdk;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
