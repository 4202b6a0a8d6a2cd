// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the listener of
// the connection to the chat server.
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
