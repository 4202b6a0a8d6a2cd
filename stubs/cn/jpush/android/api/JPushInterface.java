// Stand-in for JPush's Android client (cn.jpush.android.api.JPushInterface), a push service that
// cannot be had here; written from SplashActivity(New) and activity/mine/SettingActivity. There is
// no push server: the alias is only remembered (and logged) for this process, and
// clearAllNotifications clears the app's notifications from the status bar. An opened
// notification reaches the app's receiver as the broadcast ACTION_NOTIFICATION_OPENED, with the
// notification's extras in EXTRA_EXTRA; only a test sends it.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static String sAlias;

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Log.i(TAG, "setAlias " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias " + sequence + ": " + sAlias);
        sAlias = null;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
