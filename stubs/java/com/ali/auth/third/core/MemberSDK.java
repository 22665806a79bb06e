/*
 * Stand-in for the Alibaba login SDK (not served): turnOnDebug only notes it in the log.
 */
package com.ali.auth.third.core;

import android.util.Log;

public class MemberSDK {
    public static void turnOnDebug() {
        Log.i("MemberSDK", "debug on (stand-in: no Alibaba login)");
    }
}
