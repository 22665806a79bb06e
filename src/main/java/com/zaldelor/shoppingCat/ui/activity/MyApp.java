/*
 * Holds process-wide state for the app: the application context, the single instance, the
 * signed-in user and two static lists of activities. onCreate stores the context and the instance
 * first, loads the saved user, and then starts the push, HTTP, SMS, trade, member and tracking
 * libraries. Screens add themselves with addActivity or addmainActivity, so that finishActivity,
 * finishmainActivity or exit can later close them as a group. putUser and clearUser keep the user
 * in memory and the stored copy in step.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.ali.auth.third.core.MemberSDK;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.reyun.sdk.TrackingIO;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.UserLocalData;

import java.util.LinkedList;
import java.util.List;

public class MyApp extends Application {
    public  static final String TAG = "MyApp";
    private static Context _context;
    private static MyApp instance;
    private User user;
    private static List<Activity> mList = new LinkedList<>();
    private static List<Activity> mainList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set before any library starts, so from here on the static getContext and
        // getInstance return this running object.
        _context = getApplicationContext();
        instance = this;
        // Loads the user stored by an earlier putUser before any screen can call getCurrentUser.
        initUser();
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
        OkGo.init(this);
        OkGo.init(this);
        // The persistent cookie store keeps cookies set by the server between launches, so later
        // OkGo requests send them again.
        OkGo.getInstance().setCookieStore(new PersistentCookieStore());
        //发送短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        //初始化阿里百川配置
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e(TAG, "code= " + code + "   msg=" + msg);
            }
        });

        //打开设置log呀
        MemberSDK.turnOnDebug();
        //自定义渠道
        TrackingIO.initWithKeyAndChannelId(getApplicationContext(), "YOUR_TRACKINGIO_APP_KEY", "YYB");
    }

    private void initUser() {
        user = UserLocalData.getUser(this);
    }

    public User getCurrentUser() {
        return user;
    }

    /**
     * Memory and storage change together, so after a restart initUser reads back the same user.
     */
    public void putUser(User user) {
        this.user = user;
        UserLocalData.putUser(this, user);
    }

    /**
     * Clears both copies, so getCurrentUser returns null until the next putUser.
     */
    public void clearUser() {
        user = null;
        UserLocalData.clearUser(this);
    }

    public static Context getContext() {
        return _context;
    }

    public static synchronized MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    /**
     * Returns the live list itself, not a copy, so callers see and change the same entries.
     */
    public static List<Activity> getActivityList() {
        return mList;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void addmainActivity(Activity activity){mainList.add(activity);}

    /**
     * Finishes every registered activity, and System.exit(0) in finally ends the process even when
     * a finish call throws.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Closes only the screens in mList; screens in mainList and the process itself keep running.
     */
    public void finishActivity() {
        for (Activity activity : mList) {
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /**
     * Closes only the screens added through addmainActivity.
     */
    public void finishmainActivity(){
        for (Activity activity : mainList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
