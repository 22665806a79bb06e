/*
 * Stand-in for the OkGo HTTP library (not served): the members this app calls, over okhttp3.
 * Requests run with OkHttp's enqueue; every callback is delivered on the main thread. An in-memory
 * cache serves CacheMode.FIRST_CACHE_THEN_REQUEST; cancelTag cancels a tag's pending calls.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs each request built by GetRequest or PostRequest on one shared OkHttpClient; setCookieStore
 * rebuilds that client, so it affects only calls made afterwards. A tagged call stays listed under
 * its tag until its result is posted to the main thread, or until cancelTag cancels the whole
 * list. A canceled call gets no callbacks, onAfter included. With FIRST_CACHE_THEN_REQUEST a
 * stored body is posted ahead of the network answer, and only 2xx bodies are stored.
 */
public class OkGo {
    private static OkGo instance;
    private static Application context;

    private OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached bodies live only in this map keyed by cacheKey, so they are gone when the process
     * ends, unlike OkGo's own cache, which keeps them in a database.
     */
    private final Map<String, String> cache = new HashMap<>();
    private final Map<Object, List<Call>> tagged = new HashMap<>();

    public static void init(Application app) {
        context = app;
    }

    /** The Application given to init; the cookie store keeps its preferences there. */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        client = client.newBuilder().cookieJar(cookieStore).build();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void cancelTag(Object tag) {
        List<Call> calls;
        synchronized (tagged) {
            calls = tagged.remove(tag);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    /** Runs a built request; called by BaseRequest.execute. */
    public void execute(BaseRequest<?, ?> request, final StringCallback callback) {
        final Call call = client.newCall(request.buildRequest());
        final Object tag = request.getTag();
        final String key = request.cacheKey();
        final boolean useCache = request.getCacheMode() == CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (tag != null) {
            synchronized (tagged) {
                List<Call> calls = tagged.get(tag);
                if (calls == null) {
                    calls = new ArrayList<>();
                    tagged.put(tag, calls);
                }
                calls.add(call);
            }
        }
        if (useCache) {
            final String cached;
            synchronized (cache) {
                cached = cache.get(key);
            }
            if (cached != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onCacheSuccess(cached, call);
                        }
                    }
                });
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, tag, callback, null, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        if (useCache) {
                            synchronized (cache) {
                                cache.put(key, body);
                            }
                        }
                        deliver(call, tag, callback, body, response, null);
                    } else {
                        deliver(call, tag, callback, null, response,
                                new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(call, tag, callback, null, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Object tag, final StringCallback callback,
                         final String body, final Response response, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (tag != null) {
                    synchronized (tagged) {
                        List<Call> calls = tagged.get(tag);
                        if (calls != null && calls.remove(call) && calls.isEmpty()) {
                            tagged.remove(tag);
                        }
                    }
                }
                if (error == null) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onError(call, response, error);
                }
                callback.onAfter(body, error);
            }
        });
    }
}
