// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the kinds of
// conversation (the app has one-to-one chats only).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
