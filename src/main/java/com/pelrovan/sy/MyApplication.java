/*
 * Keeps the application context in a static field and in Global, records the screen size in pixels
 * there, and initialises the HTTP and map libraries once at process start, before any screen runs.
 */
package com.pelrovan.sy;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.pelrovan.sy.util.Global;
import com.lzy.okgo.OkGo;

public class MyApplication extends Application {

    private static Context sContext;
    /**
     * 用户余额
     */
    public static double sTotalBalance;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Global.sContext = sContext;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Global.sScreenWidth = metrics.widthPixels;
        Global.sScreenHeight = metrics.heightPixels;
        OkGo.init(this);
        SDKInitializer.initialize(this);
    }

    /**
     * Returns null if read before onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
