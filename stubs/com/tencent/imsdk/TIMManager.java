// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the chat
// session of this device. There is no chat server here: it keeps the logged-in user and every
// conversation (by logged-in user and peer) in memory for the life of the process, so a user sees
// only his own conversations, and sees them again when he logs back in. A sent message is stored and
// acknowledged (TIMConversation.sendMessage); a message from the other side arrives only through
// receiveForTest. Callbacks run on the main thread, as the SDK's do (logout answers at once).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager sInstance = new TIMManager();

    private String mLoginUser = "";
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    private final Map<List<String>, TIMConversation> mConversations = new HashMap<>();
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
    private Handler mMainHandler;

    public static TIMManager getInstance() {
        return sInstance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // This stub ignores context and config and always returns true. The SDK returns false when
        // it cannot initialise.
        return true;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        mUserConfig = userConfig;
    }

    /** Any non-empty identifier and userSig log in (there is no account server to check them). */
    public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                    if (callBack != null) {
                        callBack.onError(6017, "identifier or userSig is empty");
                    }
                    return;
                }
                mLoginUser = identifier;
                if (mUserConfig.getConnectionListener() != null) {
                    mUserConfig.getConnectionListener().onConnected();
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** "" while nobody is logged in. */
    public String getLoginUser() {
        return mLoginUser;
    }

    public void logout(TIMCallBack callBack) {
        mLoginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** 0: the production environment. */
    public int getEnv() {
        return 0;
    }

    /** The same conversation object for the same logged-in user and peer, made empty on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        List<String> key = Arrays.asList(mLoginUser, peer);
        TIMConversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    /**
     * Test-only: the one way a message from the other side arrives. Stores msg in the C2C
     * conversation with peer as received from peer (not self, sent, unread), then, on the main
     * thread, hands it to the registered TIMMessageListeners in turn until one returns true.
     */
    public void receiveForTest(String peer, final TIMMessage msg) {
        getConversation(TIMConversationType.C2C, peer).store(msg, false, peer);
        msg.mStatus = TIMMessageStatus.SendSucc;
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> msgs = new ArrayList<>();
                msgs.add(msg);
                for (TIMMessageListener listener : new ArrayList<>(mMessageListeners)) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    void post(Runnable runnable) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }
}
