/*
 * Reacts only to JPush's notification-opened broadcast and ignores every other action. It passes
 * the notification's extra string on to a freshly started MainActivity.
 */
package com.pelrovan.sy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrovan.sy.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收：用户点开通知时打开 MainActivity，通知的附加字段放在 "json" 里（见 MainActivity.onNewIntent）
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("json", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // A receiver's context is not an Activity, and starting an activity from such a
            // context requires FLAG_ACTIVITY_NEW_TASK.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
