/*
 * Formats epoch milliseconds with a caller-given SimpleDateFormat pattern in the CHINA locale and
 * the device's default time zone.
 */
package com.pelrovan.sy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A new formatter is built on each call, so calls from different threads share no formatter
     * state.
     */
    public static String DateTotime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentTime() {
        return DateTotime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
