/*
 * Both methods read the public static isDebug flag on every call, so setting it to false silences
 * them from then on.
 */
package com.zaldelor.shoppingCat.utils;

import android.util.Log;

/**
 * Logs through android.util.Log only while isDebug is true.
 */
public class LogUtils {

    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
