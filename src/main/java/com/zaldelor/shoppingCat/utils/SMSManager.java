/*
 * getInstance hands out one shared manager, which registers its single eventHandler with SMSSDK.
 * Each afterEvent is posted to mainHandler, so onEvent runs on the main thread in the order the
 * events were posted. setSubmitRegistListener has to be called before a code is submitted; a
 * verified code with no listener set is only logged.
 */
package com.zaldelor.shoppingCat.utils;

import android.os.Handler;
import android.os.Looper;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zaldelor.shoppingCat.ui.activity.MyApp;

/**
 * Listens to SMSSDK outcomes and brings them to the main thread: a requested code toasts whether
 * it was sent; a submitted code, once verified, calls the SubmitRegistListener, and a wrong one
 * toasts. Registering replaces any other SMSManager's handler, so one screen hears each outcome.
 */
public class SMSManager {
    private static final String TAG = "SMSManager";
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SMSManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SubmitRegistListener submitRegistListener;

    /**
     * A single handler object lets unregisterSendSMSListener remove exactly the object that
     * register added.
     */
    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The final captured arguments are handled later, on the main looper.
                    onEvent(event, result, data);
                }
            });
        }
    };

    public interface SubmitRegistListener {
        Boolean submitRegistInfo();
    }

    public static synchronized SMSManager getInstance() {
        if (instance == null) {
            instance = new SMSManager();
        }
        return instance;
    }

    public void registerSendSMSListener() {
        // Clearing all handlers first also means that calling register twice leaves one copy of
        // eventHandler, not two.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(eventHandler);
    }

    public void unregisterSendSMSListener() {
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    public void setSubmitRegistListener(SubmitRegistListener listener) {
        this.submitRegistListener = listener;
    }

    private void onEvent(int event, int result, Object data) {
        // Goes through LogUtils, so it is written only while isDebug is true.
        LogUtils.i(TAG, "event=" + event + " result=" + result + " data=" + data);
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            ToastUtils.showShort(MyApp.getContext(),
                    result == SMSSDK.RESULT_COMPLETE ? "验证码已发送" : "验证码发送失败");
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            // Any result other than RESULT_COMPLETE counts as a wrong code, and the listener is
            // not called.
            if (result != SMSSDK.RESULT_COMPLETE) {
                LogUtils.e(TAG, "verification failed: " + data);
                ToastUtils.showShort(MyApp.getContext(), "验证码错误");
            } else if (submitRegistListener != null) {
                // The Boolean that submitRegistInfo returns is ignored.
                submitRegistListener.submitRegistInfo();
            }
        }
    }
}
