/*
 * Stand-in for the OkGo HTTP library (not served): the callback taking a response body as a
 * String. Every method runs on the main thread; onAfter follows onSuccess or onError.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    private static final String TAG = "OkGo";

    public abstract void onSuccess(String s, Call call, Response response);

    /** A stored body of the same request, given before the network's answer. */
    public void onCacheSuccess(String s, Call call) {
        Log.i(TAG, "cache " + call.request().url());
    }

    /** A failed request, or an answer whose HTTP status is not 2xx (response is then non-null). */
    public void onError(Call call, Response response, Exception e) {
        Log.e(TAG, "error " + call.request().url(), e);
    }

    /** The body on success, else the error. */
    public void onAfter(String s, Exception e) {
        Log.i(TAG, "done, " + (e == null ? "success" : "error: " + e));
    }
}
