/*
 * Tests log-in and sign-up: password log-in from the Me tab, SMS quick log-in, the code button's
 * countdown, the phone-number rule and when buttons enable. The statically imported helpers type,
 * click, wait for toasts and fetch the next started screen. Some tests point Config.api at a bad
 * URL or at a server with a fixed answer, so every test ends by restoring the shop server.
 */
package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.PhoneRegisteredActivity;
import com.zaldelor.shoppingCat.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.zaldelor.shoppingCat.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void serverBack() {
        // The tests change Config.api, so the next test starts pointed at the shop server again.
        AppTestSupport.server();
    }

    @Test
    public void passwordLogInFillsTheMeTab() {
        MainActivity main = meTab();
        assertEquals("[登录, 常见问题, 意见反馈, 关于我们, 用户协议, 隐私协议]", meTexts(main));

        click(main, R.id.btn_login);
        DengluActivity denglu = next(main, DengluActivity.class);
        type(denglu, R.id.et_phone, "13800138000");
        type(denglu, R.id.et_password, "123456");
        click(denglu, R.id.bt_login);
        // A good log-in finishes DengluActivity. Robolectric does not pass results back on its
        // own, so receiveResult hands RESULT_OK to MainActivity, which then shows the logged-in Me
        // rows.
        AppTestSupport.waitUntil(denglu::isFinishing);
        shadowOf(main).receiveResult(denglu.getIntent(), Activity.RESULT_OK, null);

        assertEquals("13800138000", MyApp.getInstance().getCurrentUser().getPhone());
        assertEquals("[小喵, 修改资料, 常见问题, 意见反馈, 关于我们, 用户协议, 隐私协议, 退出账号]", meTexts(main));
    }

    @Test
    public void wrongPasswordAndBadPhoneLogNobodyIn() {
        AppTestSupport.server();
        DengluActivity denglu = Robolectric.buildActivity(DengluActivity.class).setup().get();
        type(denglu, R.id.et_phone, "13800138000");
        type(denglu, R.id.et_password, "654321");
        click(denglu, R.id.bt_login);
        // A wrong password gives the server's error toast, logs nobody in and leaves the screen
        // open.
        waitToast("密码错误");
        assertNull(MyApp.getInstance().getCurrentUser());
        assertFalse(denglu.isFinishing());

        // No server from here on: any request would fail to build and throw.
        Config.api = "no server/";
        // Ten digits fail the phone check in the app, before any request is made.
        type(denglu, R.id.et_phone, "1380013800");
        click(denglu, R.id.bt_login);
        waitToast("请输入正确手机号码");
        click(denglu, R.id.tv_wangji);
        // Tapping tv_wangji with this input starts no screen.
        assertNull(shadowOf(denglu).getNextStartedActivity());
    }

    @Test
    public void smsQuickLogInTakesOnlyTheRightCodeAndTheServersYes() throws Exception {
        DengluActivity denglu = denglu();
        click(denglu, R.id.tv_duanxin);
        RegisterActivity sms = next(denglu, RegisterActivity.class);
        String phone = freshPhone();
        type(sms, R.id.et_accountNumber, phone);
        click(sms, R.id.bt_again);
        waitToast("验证码已发送");
        // The code the server issued for this phone.
        String code = smsCode(phone);

        // The wrong code is picked so that it always differs from the real one.
        type(sms, R.id.et_password, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.bt_register);
        waitToast("验证码错误");
        assertNull(MyApp.getInstance().getCurrentUser());

        type(sms, R.id.et_password, code);
        String live = Config.api;
        // A server answering status -1: the app shows the server's msg and stays on the screen.
        AppTestSupport.serverAnswering("{\"status\":-1,\"msg\":\"登录失败\"}");
        click(sms, R.id.bt_register);
        waitToast("登录失败");
        assertNull(MyApp.getInstance().getCurrentUser());
        assertFalse(sms.isFinishing());

        // With the live server back, the same right code logs the user in and closes both screens.
        Config.api = live;
        click(sms, R.id.bt_register);
        AppTestSupport.waitUntil(() -> MyApp.getInstance().getCurrentUser() != null);
        assertEquals(phone, MyApp.getInstance().getCurrentUser().getPhone());
        assertTrue(sms.isFinishing() && denglu.isFinishing());
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() {
        AppTestSupport.server();
        RegisterActivity sms = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button again = (Button) sms.findViewById(R.id.bt_again);
        type(sms, R.id.et_accountNumber, "1380013800");
        click(sms, R.id.bt_again);
        waitToast("请输入正确手机号码");
        assertTrue(again.isEnabled());

        type(sms, R.id.et_accountNumber, freshPhone());
        click(sms, R.id.bt_again);
        waitToast("验证码已发送");
        assertEquals("60秒", again.getText().toString());
        assertFalse(again.isEnabled());
        // Moving the looper clock 30 s shows 30 left. Another 31 s passes the full 60, so the
        // button resets its text and enables again.
        shadowOf(sms.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", again.getText().toString());
        shadowOf(sms.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", again.getText().toString());
        assertTrue(again.isEnabled());
    }

    @Test
    public void phonePattern() {
        // Accepted numbers have 11 digits and start 13, 14, 15, 17 or 18. Both screens must keep
        // the same rule.
        for (String ok : "13800138000 14512345678 15012345678 17712345678 18912345678".split(" ")) {
            assertTrue(ok, RegisterActivity.isMobile(ok) && PhoneRegisteredActivity.isMobile(ok));
        }
        for (String bad : "12812345678 16612345678 19912345678 1381234567 138123456789 1381234567a 23812345678".split(" ")) {
            assertFalse(bad, RegisterActivity.isMobile(bad) || PhoneRegisteredActivity.isMobile(bad));
        }
    }

    @Test
    public void buttonsEnableOnlyOnCompleteInput() {
        AppTestSupport.server();
        RegisterActivity sms = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View logIn = sms.findViewById(R.id.bt_register);
        // Log-in needs a valid phone and a non-empty code. Next step needs a valid phone and the
        // checked agreement box, and each click toggles that box.
        assertFalse(logIn.isEnabled());
        type(sms, R.id.et_accountNumber, "13800138000");
        assertFalse(logIn.isEnabled());
        type(sms, R.id.et_password, "1");
        assertTrue(logIn.isEnabled());
        type(sms, R.id.et_accountNumber, "1380013800");
        assertFalse(logIn.isEnabled());

        PhoneRegisteredActivity reg = Robolectric.buildActivity(PhoneRegisteredActivity.class).setup().get();
        View nextStep = reg.findViewById(R.id.bt_nextstep);
        type(reg, R.id.et_phoneNumber, "13800138000");
        assertFalse(nextStep.isEnabled());
        click(reg, R.id.cb_agreed);
        assertTrue(nextStep.isEnabled());
        type(reg, R.id.et_phoneNumber, "16600138000");
        assertFalse(nextStep.isEnabled());
        type(reg, R.id.et_phoneNumber, "13800138000");
        assertTrue(nextStep.isEnabled());
        click(reg, R.id.cb_agreed);
        assertFalse(nextStep.isEnabled());
    }
}
