/*
 * Stand-in for the JPush client (not served): no push service is reached. A pushed message is a
 * broadcast of ACTION_MESSAGE_RECEIVED carrying the text in EXTRA_MESSAGE, which the app's push
 * receiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String TAG = "JPush";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.i(TAG, "init " + context.getPackageName() + ": messages come as " + ACTION_MESSAGE_RECEIVED);
        }
    }
}
