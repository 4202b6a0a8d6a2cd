/*
 * Eager singleton; init passes the user config through unchanged.
 */
package com.pelrovan.sy.im.event;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 会话刷新事件。本应用只有一对一会话，消息都经 MessageEvent 到达，这里不需要另挂监听
 */
public class RefreshEvent {

    private static RefreshEvent sInstance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return sInstance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
