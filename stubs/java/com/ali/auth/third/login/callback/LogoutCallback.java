/*
 * Stand-in for the Alibaba login SDK (not served): the outcome of AlibcLogin.logout.
 */
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
