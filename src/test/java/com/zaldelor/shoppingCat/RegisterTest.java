/*
 * Drives registration, password reset and the form rules for a new password through the real
 * screens under Robolectric, then checks each result by logging in on a fresh log-in screen.
 * Registration runs from the log-in screen through the phone step to the code step, where the code
 * for that phone is awaited and typed back in. The account that results becomes MyApp's current
 * user. logsIn clears that user before each attempt, so its answer reflects only the newest login.
 */
package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.PhoneRegisteredActivity;
import com.zaldelor.shoppingCat.ui.activity.RegisterpageActivity;
import com.zaldelor.shoppingCat.ui.activity.WangjimimaActivity;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zaldelor.shoppingCat.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Logs in on a new log-in screen; true when the server took the password. */
    private static boolean logsIn(String phone, String password) {
        // The result is read from getCurrentUser, so a user left over from a registration or an
        // earlier login would let a wrong password pass.
        MyApp.getInstance().clearUser();
        ShadowToast.reset();
        DengluActivity denglu = Robolectric.buildActivity(DengluActivity.class).setup().get();
        type(denglu, R.id.et_phone, phone);
        type(denglu, R.id.et_password, password);
        click(denglu, R.id.bt_login);
        // The wait ends either way: the screen finishing on success, or the "密码错误" toast on
        // rejection. ShadowToast.reset above keeps an older toast from ending it early.
        AppTestSupport.waitUntil(() -> denglu.isFinishing() || "密码错误".equals(
                ShadowToast.getTextOfLatestToast()));
        return MyApp.getInstance().getCurrentUser() != null;
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() {
        DengluActivity denglu = denglu();
        click(denglu, R.id.tv_youbian);
        PhoneRegisteredActivity phoneStep = next(denglu, PhoneRegisteredActivity.class);
        String phone = freshPhone();
        type(phoneStep, R.id.et_phoneNumber, phone);
        click(phoneStep, R.id.cb_agreed);
        // The agreement link is checked on the way: it starts WebActivity with the title and the
        // Config.yong_hu_xie_yi address as extras.
        click(phoneStep, R.id.tv_yonghuxieyi);
        Intent agreement = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(Config.yong_hu_xie_yi, agreement.getStringExtra("url"));

        click(phoneStep, R.id.bt_nextstep);
        RegisterpageActivity codeStep = next(phoneStep, RegisterpageActivity.class);
        // The code screen echoes the number typed on the first step, which shows the phone was
        // passed along.
        assertEquals("已向手机" + phone + "发送验证码", text(codeStep, R.id.tv_number));
        // The code for this phone only exists some time after the request, so it is polled before
        // being typed.
        AppTestSupport.waitUntil(() -> smsCode(phone) != null);
        type(codeStep, R.id.et_authcode, smsCode(phone));
        type(codeStep, R.id.et_password, "pass123");
        click(codeStep, R.id.bt_submit);
        AppTestSupport.waitUntil(() -> MyApp.getInstance().getCurrentUser() != null);
        assertEquals(phone, MyApp.getInstance().getCurrentUser().getPhone());
        // Success closes every screen of the flow, including the log-in screen it started from.
        assertTrue(codeStep.isFinishing() && phoneStep.isFinishing() && denglu.isFinishing());

        // A new log-in screen comes up with the registered phone already filled in.
        DengluActivity again = Robolectric.buildActivity(DengluActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.et_phone));
        assertTrue(logsIn(phone, "pass123"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = freshPhone();
        // The account is created directly, so that only the reset flow goes through the screens.
        AccountSupport.register(phone, "old123");
        DengluActivity denglu = denglu();
        // The phone is typed before tapping tv_wangji, and the code is then awaited for this same
        // phone, so the reset screen must take it from the log-in screen.
        type(denglu, R.id.et_phone, phone);
        click(denglu, R.id.tv_wangji);
        WangjimimaActivity reset = next(denglu, WangjimimaActivity.class);
        AppTestSupport.waitUntil(() -> smsCode(phone) != null);
        type(reset, R.id.et_authcode, smsCode(phone));
        type(reset, R.id.et_password, "new123");
        click(reset, R.id.bt_submit);
        waitToast("wancheng");
        assertTrue(reset.isFinishing() && denglu.isFinishing());

        // Each logsIn starts clean, so the old password is rejected on its own merits before the
        // new one is accepted.
        assertFalse(logsIn(phone, "old123"));
        assertTrue(logsIn(phone, "new123"));
    }

    @Test
    public void newPasswordNeedsSixCharactersAndACode() {
        AppTestSupport.server();
        // Both screens are built from the same intent, with the phone under the key "phoneNumbe",
        // so the same checks run on each.
        Intent intent = new Intent().putExtra("phoneNumbe", freshPhone());
        Activity[] screens = {
                Robolectric.buildActivity(RegisterpageActivity.class, intent).setup().get(),
                Robolectric.buildActivity(WangjimimaActivity.class, intent).setup().get()};
        for (Activity screen : screens) {
            assertEquals("[验证手机号]", AppTestSupport.texts(screen.findViewById(R.id.rl_dingbu)).toString());
            View submit = screen.findViewById(R.id.bt_submit);
            assertFalse(submit.isEnabled());
            // Submit is enabled only with a code and a password of at least six characters.
            // "abc12" (5) keeps it off, "abc123" (6) turns it on, and emptying the code turns it
            // off again.
            type(screen, R.id.et_authcode, "123456");
            type(screen, R.id.et_password, "abc12");
            assertFalse(submit.isEnabled());
            type(screen, R.id.et_password, "abc123");
            assertTrue(submit.isEnabled());
            type(screen, R.id.et_authcode, "");
            assertFalse(submit.isEnabled());
        }
    }
}
