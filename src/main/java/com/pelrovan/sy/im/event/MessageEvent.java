/*
 * Relays incoming IM messages to java.util.Observable observers, one notification per message.
 */
package com.pelrovan.sy.im.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知：收到的每条消息交给观察者（Observer.update 的参数是那条 TIMMessage）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent sInstance;

    /**
     * The SDK listener is registered when the lazy singleton is first created, so no messages are
     * relayed before getInstance has been called.
     */
    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (sInstance == null) {
            sInstance = new MessageEvent();
        }
        return sInstance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // notifyObservers clears the changed flag, so setChanged is needed before each message
            // or later ones would reach no observer.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
