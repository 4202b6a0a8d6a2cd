/*
 * Carries one text body from the server, with no setter.
 */
package com.pelrovan.sy.modle;

public class HtmlInfo {

    private String contentText;

    public String getContentText() {
        return contentText;
    }
}
