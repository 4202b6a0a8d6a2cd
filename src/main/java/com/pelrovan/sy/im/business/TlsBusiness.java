/*
 * Forwards initialization to the TLSService singleton with the given context.
 */
package com.pelrovan.sy.im.business;

import android.content.Context;

import com.pelrovan.sy.im.service.TLSService;

/**
 * 初始化TLS登录模块，多用户登录也只需一次
 */
public class TlsBusiness {

    public static void init(Context context) {
        TLSService.getInstance().init(context);
    }
}
