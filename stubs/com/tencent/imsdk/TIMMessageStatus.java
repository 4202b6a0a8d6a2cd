// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the state of a
// message.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasRevoked
}
