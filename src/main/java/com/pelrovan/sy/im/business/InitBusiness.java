/*
 * Builds an SDK config from the app id and a log level and starts the Tencent IM SDK with it.
 */
package com.pelrovan.sy.im.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 初始化IM SDK
 */
public class InitBusiness {

    /**
     * 应用在IM控制台的SDKAppID（换成本应用申请到的）
     */
    private static final int SDK_APPID = 0;

    /**
     * @param logLevel TIMLogLevel 的序号
     */
    public static void start(Context context, int logLevel) {
        // logLevel indexes TIMLogLevel.values(), so it must lie between 0 and the enum count minus
        // one.
        TIMSdkConfig config = new TIMSdkConfig(SDK_APPID).setLogLevel(TIMLogLevel.values()[logLevel]);
        TIMManager.getInstance().init(context, config);
    }
}
