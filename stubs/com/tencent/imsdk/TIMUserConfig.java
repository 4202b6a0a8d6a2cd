// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the listeners
// of a login session, given to TIMManager.setUserConfig before login. The stand-in calls the
// connection listener's onConnected on each login.
package com.tencent.imsdk;

public class TIMUserConfig {

    private TIMConnListener mConnectionListener;

    /** Kept by no one: nothing forces the user offline or expires a sig here. */
    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        mConnectionListener = listener;
        return this;
    }

    public TIMConnListener getConnectionListener() {
        return mConnectionListener;
    }
}
