/*
 * Carries one payment result: a success flag plus the returned detail body.
 */
package com.pelrovan.sy.modle;

public class AliPayInfo {
    /**
     * 交易是否成功
     */
    public boolean success;
    /**
     * 交易详情
     */
    public String body;
}
