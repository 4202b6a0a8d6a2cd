// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: a message, made
// of elements. Its conversation, sender, self flag and state are set when it is sent or received
// (TIMConversation.sendMessage, TIMManager.receiveForTest). The SDK 3.x has isRead, remove,
// getMessageLocator and checkEquals on ext.message.TIMMessageExt; here they sit on the message.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private static long sLastId;

    private final String mMsgId = String.valueOf(++sLastId);
    private final long mTimestamp = System.currentTimeMillis() / 1000;
    private final List<TIMElem> mElements = new ArrayList<>();
    TIMConversation mConversation;
    String mSender = "";
    boolean mSelf = true;
    boolean mRead = true;
    TIMMessageStatus mStatus = TIMMessageStatus.Sending;
    long mSeq;

    /** 0: added. */
    public int addElement(TIMElem elem) {
        // This stub adds any element and always returns 0. The SDK returns non-zero when it
        // refuses an element.
        mElements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return mElements.size();
    }

    public TIMElem getElement(int i) {
        return mElements.get(i);
    }

    public boolean isSelf() {
        return mSelf;
    }

    public TIMMessageStatus status() {
        return mStatus;
    }

    /** Seconds since 1970, from when the message was made. */
    public long timestamp() {
        return mTimestamp;
    }

    public String getSender() {
        return mSender;
    }

    /** null until the message is sent or received. */
    public TIMConversation getConversation() {
        return mConversation;
    }

    public String getMsgId() {
        return mMsgId;
    }

    /** Received messages stay unread until TIMConversation.setReadMessage; own ones are read. */
    public boolean isRead() {
        return mRead;
    }

    /** Takes the message out of its conversation's history; false if it was not in one. */
    public boolean remove() {
        return mConversation != null && mConversation.remove(this);
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(mMsgId);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return mMsgId.equals(locator.getMsgId());
    }
}
