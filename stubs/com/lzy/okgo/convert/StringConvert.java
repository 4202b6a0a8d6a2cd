// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/StringCallback: StringConvert.create().convertSuccess(response)).
package com.lzy.okgo.convert;

import okhttp3.Response;

public class StringConvert {

    private static final StringConvert INSTANCE = new StringConvert();

    public static StringConvert create() {
        return INSTANCE;
    }

    /** Reads the whole body as text, in the charset of its Content-Type (UTF-8 by default). */
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
