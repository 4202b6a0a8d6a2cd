/*
 * Eager singleton whose init returns the user config it receives, adding no listener.
 */
package com.pelrovan.sy.im.event;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 群事件。本应用没有群聊，不挂监听
 */
public class GroupEvent {

    private static GroupEvent sInstance = new GroupEvent();

    public static GroupEvent getInstance() {
        return sInstance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
