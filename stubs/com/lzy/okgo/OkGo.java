// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/MyHttp, fragment/ShoppingCarFragment, activity/mine/MyHealthyDataActivity and
// the Application's OkGo.init). It hands the work on to OkHttp 3.12: one OkHttpClient per OkGo
// instance, rebuilt (sharing its connection pool and dispatcher) when the connect timeout or the
// cookie store changes. Until setCookieStore is called an in-memory cookie jar keeps the session.
// init gives a fresh instance (a process calls it once; a test host calls it for each test).
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkGo {

    /** OkGo's default for the connect, read and write timeouts, in milliseconds. */
    public static final int DEFAULT_MILLISECONDS = 60000;

    private static Application context;
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final CacheManager cacheManager = new CacheManager(context);
    private long connectTimeout = DEFAULT_MILLISECONDS;
    private CookieJar cookieJar = new MemoryCookieStore();
    /** OkGo's default: a request that fails with an IOException is sent up to 3 more times. */
    private int retryCount = 3;
    private OkHttpClient client;
    private boolean clientStale = true;

    private OkGo() {
    }

    public static synchronized void init(Application app) {
        context = app;
        instance = new OkGo();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /**
     * This stub gives null before init, unlike OkGo, which throws an IllegalStateException that
     * asks for init first.
     */
    public static Context getContext() {
        return context;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Headers every later request starts with (a request's own headers win). */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        clientStale = true;
        return this;
    }

    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        this.cookieJar = cookieStore;
        clientStale = true;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    /** The client of this instance; a rebuilt one shares the old one's pool and dispatcher. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (clientStale) {
            OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
            client = builder
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();
            clientStale = false;
        }
        return client;
    }
}
