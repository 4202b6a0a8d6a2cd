// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/StringCallback extends AbsCallback<String>). BaseRequest.execute calls
// onBefore on the calling thread and convertSuccess on a worker thread, then one of onSuccess,
// onCacheSuccess or onError on the Android main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkGo's onAfter and progress callbacks are absent here.
 */
public abstract class AbsCallback<T> {

    /** Before the request is built: headers and params added here still go out. */
    public void onBefore(BaseRequest<?> request) {
    }

    /** Turns a 2xx response (or a cached body wrapped as one) into the result. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A result read from the cache of the request's cache key. */
    public void onCacheSuccess(T t, Call call) {
    }

    /**
     * A failed request: response is null after a network error, otherwise the (closed) response
     * that was not a 2xx or whose body convertSuccess could not turn into a result.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
