/*
 * Formats a double as a string with exactly two decimal places.
 */
package com.pelrovan.sy.util;

import java.math.BigDecimal;

public class DoubleUtils {

    /**
     * 保留两位小数
     */
    public static String format(double value) {
        // BigDecimal is built from the decimal string, not the binary double, so 2.675 rounds half
        // up to 2.68 instead of the 2.67 that new BigDecimal(2.675) would give.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
