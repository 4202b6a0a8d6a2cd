/*
 * Static holders for an application Context and the screen size, plus shortcuts for a color lookup
 * and a toast. The fields start as null and 0 until assigned from outside, so getColor needs
 * sContext set first.
 */
package com.pelrovan.sy.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * 全局的上下文与屏幕尺寸
 */
public class Global {

    public static Context sContext;
    public static int sScreenWidth;
    public static int sScreenHeight;

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(sContext, colorId);
    }

    public static void showToast(String msg) {
        // Goes through Utils, which uses MyApplication's context rather than sContext.
        Utils.showToast(msg);
    }
}
