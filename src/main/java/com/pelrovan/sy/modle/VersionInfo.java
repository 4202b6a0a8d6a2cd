/*
 * Wraps a single string, data, exposed through one getter.
 */
package com.pelrovan.sy.modle;

public class VersionInfo {

    private String data;

    public String getData() {
        return data;
    }
}
