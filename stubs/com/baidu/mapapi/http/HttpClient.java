// Stand-in for the Baidu map SDK's HTTP helper (com.baidu.mapapi.http), which no registry serves: the
// API key and phone facts the cloud search puts in its URLs, and the callback of AsyncHttpClient.
package com.baidu.mapapi.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.platform.comjni.util.AppMD5;

public class HttpClient {

    /** Hears the end of an AsyncHttpClient request, on the main thread. */
    public abstract static class ResultCallback {

        /** The body of a 2xx answer. */
        public abstract void onSuccess(String result);

        /** No answer, or one that was not 2xx: why, in words. */
        public abstract void onFailed(String error);
    }

    /**
     * The manifest's meta-data com.baidu.lbsapi.API_KEY; null when it has none or
     * SDKInitializer.initialize was not called.
     */
    public static String getAuthToken() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "&cuid=<android id>&os=android&sv=<release>&mb=<model>", the values URL-encoded. */
    public static String getPhoneInfo() {
        Context context = SDKInitializer.getContext();
        String cuid = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "&cuid=" + (cuid == null ? "" : AppMD5.encodeUrlParamsValue(cuid))
                + "&os=android&sv=" + AppMD5.encodeUrlParamsValue(String.valueOf(Build.VERSION.RELEASE))
                + "&mb=" + AppMD5.encodeUrlParamsValue(String.valueOf(Build.MODEL));
    }
}
