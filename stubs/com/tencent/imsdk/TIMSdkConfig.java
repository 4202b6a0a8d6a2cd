// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the settings
// given to TIMManager.init. With no chat server to reach, the stand-in uses none of them.
package com.tencent.imsdk;

public class TIMSdkConfig {

    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        return this;
    }
}
