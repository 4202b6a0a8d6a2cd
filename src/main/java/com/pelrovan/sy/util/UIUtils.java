/*
 * Converts between dp, sp and pixels using the display metrics of the given context, rounding by
 * adding 0.5 before truncating. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28px; this
 * rounds to nearest only for positive values.
 */
package com.pelrovan.sy.util;

import android.content.Context;

public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        // Pixel width of the current display, which follows the orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
