// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers. The cookie jar OkGo uses until setCookieStore is called: it keeps the cookies of
// every response in memory, so a session cookie survives from one call to the next.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieJar {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            String key = key(cookie);
            // A cookie that arrives already expired is the server deleting it.
            if (cookie.expiresAt() <= now) {
                cookies.remove(key);
                onRemoved(key);
            } else {
                cookies.put(key, cookie);
                onSaved(key, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                onRemoved(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Puts a cookie in without telling the subclass (used to load stored cookies). */
    protected synchronized void restore(Cookie cookie) {
        cookies.put(key(cookie), cookie);
    }

    protected void onSaved(String key, Cookie cookie) {
    }

    protected void onRemoved(String key) {
    }

    /** Cookies are told apart by name, domain and path, as RFC 6265 says. */
    protected static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
