/*
 * Shows a system notification for incoming messages that nothing has marked as read. The single
 * instance registers with MessageEvent when it is first created, so getInstance must be called
 * once for notifications to start. Each event carries a TIMMessage, which is checked in a later
 * main-thread task. Every notification uses one ID, so a newer message replaces the previous
 * notification instead of stacking.
 */
package com.pelrovan.sy.im.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.im.event.MessageEvent;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 收到新消息而没有打开聊天界面时（消息仍未读）在通知栏提示
 */
public class PushUtil implements Observer {

    private static final String CHANNEL_ID = "im";
    private static final int NOTIFICATION_ID = 1;
    private static PushUtil sInstance;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized PushUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PushUtil();
        }
        return sInstance;
    }

    @Override
    public void update(Observable observable, Object data) {
        final TIMMessage msg = (TIMMessage) data;
        // 等所有观察者处理完：打开着的聊天界面会把消息设为已读
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Own messages and messages already read do not notify; a chat screen open on that
                // peer marks its conversation read in its own update.
                if (!msg.isSelf() && !msg.isRead()) {
                    pushNotify(msg.getSender());
                }
            }
        });
    }

    private void pushNotify(String sender) {
        Context context = MyApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O on; creating a channel with an
            // existing ID leaves that channel in place, so running this before each notification
            // is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "在线咨询", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the notification opens the app's launcher activity; FLAG_UPDATE_CURRENT with
        // request code 0 reuses one PendingIntent and updates it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(sender)
                .setContentText("您有一条新消息")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
