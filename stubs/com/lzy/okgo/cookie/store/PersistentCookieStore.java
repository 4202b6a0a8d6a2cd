// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/MyHttp: setCookieStore(new PersistentCookieStore())). An OkHttp cookie jar
// whose cookies, session ones included as in OkGo, are also written to SharedPreferences of the
// Application given to OkGo.init, and read back by the next store made (after a restart too).
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Cookie;

public class PersistentCookieStore extends MemoryCookieStore {

    private static final String PREFS = "okgo_cookie";

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) must be called first");
        }
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                restore(decode(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    @Override
    protected void onSaved(String key, Cookie cookie) {
        prefs.edit().putString(key, encode(cookie)).apply();
    }

    @Override
    protected void onRemoved(String key) {
        prefs.edit().remove(key).apply();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("hostOnly", cookie.hostOnly());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            if (cookie.persistent()) {
                json.put("expiresAt", cookie.expiresAt());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Cookie.Builder builder = new Cookie.Builder()
                .name(json.getString("name"))
                .value(json.getString("value"))
                .path(json.getString("path"));
        if (json.getBoolean("hostOnly")) {
            builder.hostOnlyDomain(json.getString("domain"));
        } else {
            builder.domain(json.getString("domain"));
        }
        if (json.getBoolean("secure")) {
            builder.secure();
        }
        if (json.getBoolean("httpOnly")) {
            builder.httpOnly();
        }
        if (json.has("expiresAt")) {
            builder.expiresAt(json.getLong("expiresAt"));
        }
        return builder.build();
    }
}
