// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/MyHttp, http/StringCallback and two direct calls in screens). A request
// collects headers (OkGo's common headers first), body params, query params and its cache
// settings; execute() runs it through OkHttp and answers an AbsCallback.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    private final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    private final int retryCount;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    public BaseRequest(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        headers.put(go.getCommonHeaders());
        retryCount = go.getRetryCount();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Body params: a value replaces an earlier one of the same key; a null value is ignored. */
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /** A file part (the body becomes multipart); files under one key add up. */
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** Query-string params: each value goes out as key=value, the key repeated. */
    public R addUrlParams(String key, List<String> values) {
        if (key != null && values != null && !values.isEmpty()) {
            List<String> list = urlParams.get(key);
            if (list == null) {
                list = new ArrayList<>();
                urlParams.put(key, list);
            }
            list.addAll(values);
        }
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /** Builds the method and body onto a builder that already has the URL and the headers. */
    protected abstract Request generateRequest(Request.Builder builder);

    /**
     * Calls callback.onBefore on this thread, then runs the request (or reads the cache) on a
     * worker thread, where convertSuccess runs, and answers onSuccess, onCacheSuccess or onError
     * on the Android main thread.
     */
    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);

        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (String name : headers.getNames()) {
            builder.header(name, headers.get(name));
        }
        Request request = generateRequest(builder);

        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final Exchange<T> exchange = new Exchange<>(callback, client.newCall(request));
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST && exchange.cached() != null) {
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    exchange.answerFromCache(null, null);
                }
            });
        } else {
            exchange.call.enqueue(exchange);
        }
    }

    /** One run of a request: its retries, its cache use and the answers to the callback. */
    private class Exchange<T> implements Callback {

        private final AbsCallback<T> callback;
        private final CacheManager cache = OkGo.getInstance().getCacheManager();
        private final String key = cacheKey != null ? cacheKey : url;
        /**
         * Only these two modes touch the cache in this stub. Every other mode, including DEFAULT
         * and FIRST_CACHE_THEN_REQUEST, neither reads nor writes it here, unlike OkGo, which
         * serves FIRST_CACHE_THEN_REQUEST from the cache first.
         */
        private final boolean caching = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST
                || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        private Call call;
        private int retried;

        Exchange(AbsCallback<T> callback, Call call) {
            this.callback = callback;
            this.call = call;
        }

        String[] cached() {
            return caching ? cache.get(key) : null;
        }

        @Override
        public void onFailure(Call failed, IOException e) {
            if (!failed.isCanceled() && retried < retryCount) {
                retried++;
                call = failed.clone();
                call.enqueue(this);
                return;
            }
            fail(null, e);
        }

        @Override
        public void onResponse(Call done, Response response) {
            if (!response.isSuccessful()) {
                response.close();
                fail(response, new OkGoException("HTTP " + response.code() + " " + response.message()));
                return;
            }
            try {
                Response toConvert = response;
                MediaType type = null;
                String body = null;
                if (caching) {
                    // The body is read once here, so that it can be both converted and stored.
                    ResponseBody original = response.body();
                    type = original.contentType();
                    body = original.string();
                    toConvert = response.newBuilder().body(ResponseBody.create(type, body)).build();
                }
                final T data = callback.convertSuccess(toConvert);
                if (caching) {
                    cache.put(key, type == null ? null : type.toString(), body);
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                    }
                });
            } catch (Exception e) {
                response.close();
                fail(response, e);
            }
        }

        /** After the retries: REQUEST_FAILED_READ_CACHE answers from the cache when it can. */
        private void fail(Response response, Exception e) {
            if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached() != null) {
                answerFromCache(response, e);
            } else {
                answerError(response, e);
            }
        }

        /** Converts the cached body; if that fails, the request's own error (if any) is told. */
        void answerFromCache(Response failedResponse, Exception failure) {
            String[] entry = cached();
            Response fromCache = new Response.Builder()
                    .request(call.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(entry[0] == null ? null : MediaType.parse(entry[0]), entry[1]))
                    .build();
            try {
                final T data = callback.convertSuccess(fromCache);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(data, call);
                    }
                });
            } catch (Exception e) {
                answerError(failedResponse, failure != null ? failure : e);
            }
        }

        private void answerError(final Response response, final Exception e) {
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, response, e);
                }
            });
        }
    }
}
