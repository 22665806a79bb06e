/*
 * Stand-in for the Alibaba Baichuan login (not served): there is never an Alibaba session, so
 * isLogin is false and logout has nothing to end.
 */
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.login.callback.LogoutCallback;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void logout(Activity activity, LogoutCallback callback) {
        callback.onSuccess();
    }
}
