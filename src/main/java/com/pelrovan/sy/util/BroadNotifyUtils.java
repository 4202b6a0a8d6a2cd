/*
 * An in-process publish and subscribe bus: receivers sit in a static list, and sendReceiver hands
 * a message type and a Bundle to each of them. Registration and the snapshot in sendReceiver share
 * the class lock, so receivers can be added from any thread. The list holds each receiver until
 * removeReceiver is called.
 */
package com.pelrovan.sy.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * app 内的事件通知，消息号见 {@link com.pelrovan.sy.modle.NoticeType}
 */
public class BroadNotifyUtils {

    private static final List<MessageReceiver> sReceivers = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface MessageReceiver {
        void onMessage(int receiverType, Bundle bundle);
    }

    public static synchronized void addReceiver(MessageReceiver receiver) {
        // Null and duplicate receivers are ignored, so registering twice still gives one call per
        // message.
        if (receiver != null && !sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static synchronized void removeReceiver(MessageReceiver receiver) {
        sReceivers.remove(receiver);
    }

    /**
     * 在主线程上通知每个接收者
     */
    public static void sendReceiver(final int receiverType, final Bundle bundle) {
        // Off the main thread, the call re-posts itself to the main looper and returns, so
        // delivery happens later rather than before sendReceiver returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendReceiver(receiverType, bundle);
                }
            });
            return;
        }
        List<MessageReceiver> receivers;
        synchronized (BroadNotifyUtils.class) {
            // The list is copied under the lock, so a receiver may add or remove receivers inside
            // onMessage without a ConcurrentModificationException.
            receivers = new ArrayList<>(sReceivers);
        }
        for (MessageReceiver receiver : receivers) {
            receiver.onMessage(receiverType, bundle);
        }
    }
}
