// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/StringCallback). The error handed to AbsCallback.onError when a response is
// not a 2xx, or when the app itself reports a bad body.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {

    private static final long serialVersionUID = 1L;

    public OkGoException(String detailMessage) {
        super(detailMessage);
    }
}
