// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers. Holds the last successful (2xx) body of each cache key, in memory and, once
// OkGo.init has given a context, in SharedPreferences so that it outlives the process.
package com.lzy.okgo.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    private static final String PREFS = "okgo_cache";

    private final Map<String, String> entries = new HashMap<>();
    private final SharedPreferences prefs;

    public CacheManager(Context context) {
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Returns {contentType or null, body}, or null when nothing is cached under the key. */
    public synchronized String[] get(String key) {
        // Entries never expire in this stub, unlike OkGo, which keeps them in an SQLite database
        // with each request's cache time.
        String entry = entries.get(key);
        if (entry == null && prefs != null) {
            entry = prefs.getString(key, null);
            if (entry != null) {
                entries.put(key, entry);
            }
        }
        if (entry == null) {
            return null;
        }
        // A Content-Type value holds no line break, so the first one ends it.
        int cut = entry.indexOf('\n');
        String type = entry.substring(0, cut);
        return new String[]{type.isEmpty() ? null : type, entry.substring(cut + 1)};
    }

    public synchronized void put(String key, String contentType, String body) {
        String entry = (contentType == null ? "" : contentType) + "\n" + body;
        entries.put(key, entry);
        if (prefs != null) {
            prefs.edit().putString(key, entry).apply();
        }
    }
}
