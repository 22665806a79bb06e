package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the "我的" tab, screens the app opens, SMS codes, fresh users. */
final class AccountSupport {
    private static final Random RANDOM = new Random();

    private AccountSupport() {
    }

    static String freshPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Starts the app and opens the "我的" tab. */
    static MainActivity meTab() {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_wode).performClick();
        idle();
        return main;
    }

    /** What the "我的" tab shows, in order. */
    static String meTexts(MainActivity main) {
        return AppTestSupport.texts(main.getSupportFragmentManager().findFragmentByTag("tab3").getView()).toString();
    }

    /** Opens the log-in screen from the "我的" tab. */
    static DengluActivity denglu() {
        MainActivity main = meTab();
        click(main, R.id.btn_login);
        return next(main, DengluActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that from last started, with the app's own intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a view and lets the main thread run, as between a person's taps (ButterKnife's debounce waits for it). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitToast(final String text) {
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the SMS stand-in last made for the phone. */
    static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.startsWith("code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    /** Registers the phone on the server, as RegisterpageActivity does. */
    static User register(String phone, String password) {
        AppTestSupport.server();
        final BaseBean[] answer = new BaseBean[1];
        OkGo.post(Config.api + "u/register").params("phone", phone).params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        answer[0] = new Gson().fromJson(s, BaseBean.class);
                    }
                });
        AppTestSupport.waitUntil(() -> answer[0] != null);
        return new Gson().fromJson(answer[0].getData(), User.class);
    }

    /** A fresh registered user, logged in as the log-in screens leave it. */
    static User loggedInUser() {
        User user = register(freshPhone(), "secret1");
        MyApp.getInstance().putUser(user);
        return user;
    }
}
