/*
 * Reads and writes strings in one private preferences file named by NAME. The file is fetched from
 * the application context on each call, so MyApp.getContext() must be set before the first call.
 */
package com.zaldelor.shoppingCat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldelor.shoppingCat.ui.activity.MyApp;

/**
 * Strings kept in the app's own SharedPreferences.
 */
public class PreferenceUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return MyApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously and blocks until the write is done.
        sp().edit().putString(key, value).commit();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }
}
