/*
 * Eager singleton whose init returns the given user config unchanged, adding nothing to it.
 */
package com.pelrovan.sy.im.event;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 好友关系事件。本应用不用好友关系链，不挂监听
 */
public class FriendshipEvent {

    private static FriendshipEvent sInstance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return sInstance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
