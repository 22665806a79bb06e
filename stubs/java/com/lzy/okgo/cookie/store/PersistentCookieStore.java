/*
 * Stand-in for the OkGo HTTP library (not served): its persistent cookie store, an okhttp3
 * CookieJar keeping every cookie (session ones too) in SharedPreferences, so the server session
 * survives an app restart. OkGo.init must have run before it is made.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in a map keyed by domain|path|name, mirrored to the okgo_cookies preferences as
 * owner URL plus Set-Cookie text, which the constructor parses back. Expired cookies are dropped
 * from both on save and when a request loads them.
 */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Stored as "<url the cookie belongs to>\n<Set-Cookie text>".
            String[] parts = String.valueOf(e.getValue()).split("\n", 2);
            HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
            if (cookie != null) {
                cookies.put(e.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                String owner = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                editor.putString(key, owner + "\n" + cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                editor.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        editor.apply();
        return result;
    }
}
