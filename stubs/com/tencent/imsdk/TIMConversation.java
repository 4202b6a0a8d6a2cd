// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: a one-to-one
// conversation, kept in memory (the SDK 3.x has the history, read, draft and revoke calls on
// ext.message.TIMConversationExt; here they sit on the conversation itself). Callbacks run on the
// main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType mType;
    private final String mPeer;
    /** Oldest first. */
    private final List<TIMMessage> mMessages = new ArrayList<>();
    private long mLastSeq;
    private TIMMessageDraft mDraft;

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    /**
     * Stores msg (once; a resent message keeps its place) as sent by the logged-in user, in state
     * Sending; then, on the main thread, marks it SendSucc and answers onSuccess(msg), or, when
     * nobody was logged in, marks it SendFail and answers onError(6014, ...).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final String sender = TIMManager.getInstance().getLoginUser();
        store(msg, true, sender);
        msg.mStatus = TIMMessageStatus.Sending;
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (sender.isEmpty()) {
                    msg.mStatus = TIMMessageStatus.SendFail;
                    if (callBack != null) {
                        callBack.onError(6014, "not logged in");
                    }
                    return;
                }
                msg.mStatus = TIMMessageStatus.SendSucc;
                if (callBack != null) {
                    callBack.onSuccess(msg);
                }
            }
        });
    }

    /**
     * Up to count stored messages older than last (all the newest when last is null), newest
     * first, as the SDK pages history.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> page = new ArrayList<>();
        long before = last == null ? Long.MAX_VALUE : last.mSeq;
        for (int i = mMessages.size() - 1; i >= 0 && page.size() < count; i--) {
            if (mMessages.get(i).mSeq < before) {
                page.add(mMessages.get(i));
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(page);
                }
            }
        });
    }

    /** Marks every stored message up to lastRead (all when null) as read. */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        for (TIMMessage msg : mMessages) {
            if (lastRead == null || msg.mSeq <= lastRead.mSeq) {
                msg.mRead = true;
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** null clears the draft. */
    public void setDraft(TIMMessageDraft draft) {
        mDraft = draft;
    }

    /** null when there is none. */
    public TIMMessageDraft getDraft() {
        return mDraft;
    }

    /** Marks msg HasRevoked (it stays in the history) and answers onSuccess on the main thread. */
    public void revokeMessage(TIMMessage msg, final TIMCallBack callBack) {
        // This stub always answers onSuccess. In the SDK the server can refuse a revoke, and then
        // onError is answered and the state stays as it was.
        msg.mStatus = TIMMessageStatus.HasRevoked;
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    void store(TIMMessage msg, boolean self, String sender) {
        msg.mSelf = self;
        msg.mSender = sender;
        msg.mRead = self;
        if (!mMessages.contains(msg)) {
            msg.mConversation = this;
            msg.mSeq = ++mLastSeq;
            mMessages.add(msg);
        }
    }

    boolean remove(TIMMessage msg) {
        return mMessages.remove(msg);
    }
}
