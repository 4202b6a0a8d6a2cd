// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk.ext.message), which no registry serves:
// what names one message (TIMMessage.getMessageLocator, TIMMessage.checkEquals), e.g. a revoked one.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {

    private final String mMsgId;

    public TIMMessageLocator(String msgId) {
        mMsgId = msgId;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
