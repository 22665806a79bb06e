/*
 * Tests the Me tab: log-out, the web pages behind its rows, the about screen and feedback.
 * sessionStatus sends a request through OkGo, the app's HTTP client with its cookies, to ask the
 * server whether the session is still alive. Tests point Config.api at a dead port or a bad URL to
 * check failure paths, and the server is restored after each one.
 */
package com.zaldelor.shoppingCat;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.ui.activity.GuanyuwomenActivity;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;
import com.zaldelor.shoppingCat.ui.activity.YiJianFangKuiActivity;
import com.zaldelor.shoppingCat.utils.UserLocalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import shopserver.ShopServer;

import static com.zaldelor.shoppingCat.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void serverBack() {
        AppTestSupport.server();
    }

    /** The status collect/get answers with the app's cookies: -1 once the session has ended. */
    private static int sessionStatus() {
        // A one-element array lets the anonymous callback hand back the answer. Only onSuccess is
        // overridden, so a failed request leaves null and waitUntil keeps waiting.
        final String[] answer = new String[1];
        OkGo.get(Config.api + "collect/get").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                answer[0] = s;
            }
        });
        AppTestSupport.waitUntil(() -> answer[0] != null);
        // Status 1 while logged in and -1 once the session has ended.
        return new JsonParser().parse(answer[0]).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void logOutEndsTheSessionUnlessTheNetworkFails() {
        loggedInUser();
        MainActivity main = meTab();
        assertEquals(1, sessionStatus());

        // Nothing listens on loopback port 1, so the log-out request fails, and the user and the
        // log-out row remain.
        Config.api = "http://127.0.0.1:1/";
        click(main, R.id.tv_tczh);
        waitToast("网络错误，退出失败");
        assertNotNull(MyApp.getInstance().getCurrentUser());
        assertTrue(meTexts(main).endsWith("退出账号]"));

        AppTestSupport.server();
        click(main, R.id.tv_tczh);
        waitToast("退出成功");
        assertNull(MyApp.getInstance().getCurrentUser());
        // A successful log-out also clears the user stored on the device.
        assertNull(UserLocalData.getUser(main));
        assertEquals("[登录, 常见问题, 意见反馈, 关于我们, 用户协议, 隐私协议]", meTexts(main));
        assertEquals(-1, sessionStatus());
    }

    @Test
    public void pagesOpenWithTheirTitlesAndUrls() {
        MainActivity main = meTab();
        int[] rows = {R.id.rl_cjwenti, R.id.rl_yonghuxieyi, R.id.rl_yinsixieyi};
        String[] titles = {"常见问题", "用户协议", "隐私协议"};
        // Each row is paired with the title and URL at the same index.
        String[] urls = {"http://h.shop.example/zdy", Config.yong_hu_xie_yi, Config.yin_si_xie_yi};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            WebActivity page = next(main, WebActivity.class);
            assertEquals(titles[i], text(page, R.id.tv_titlebar));
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutShowsTheServersDataAndLinksToTheStore() {
        MainActivity main = meTab();
        click(main, R.id.rl_gywmen);
        GuanyuwomenActivity about = next(main, GuanyuwomenActivity.class);
        // The about data arrives from the server asynchronously. The phone field showing is taken
        // as the sign that the answer has been applied.
        AppTestSupport.waitUntil(() -> text(about, R.id.tv_dianhua).equals("400-800-1234"));
        assertEquals("购物猫", text(about, R.id.tv_name));
        assertEquals("杭州市西湖区文三路100号", text(about, R.id.tv_dzhi));
        assertEquals("800012345", text(about, R.id.tv_qq));

        click(about, R.id.ll_genxin);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update row opens the store listing for the app's package through ACTION_VIEW.
        assertEquals("market://details?id=com.zaldelor.shoppingCat", store.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackReachesTheServerButEmptyTextIsNotSent() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.rl_yjfkui);
        YiJianFangKuiActivity feedback = next(main, YiJianFangKuiActivity.class);
        // No server here: a request would fail to build and throw.
        Config.api = "no server/";
        // Text of only spaces counts as empty: the toast shows and no request is made.
        type(feedback, R.id.et_content, "  ");
        click(feedback, R.id.bt_submit);
        waitToast("请输入内容");

        AppTestSupport.server();
        // The nano-time suffix makes the text unique, so contains cannot match feedback from
        // another run.
        String words = "希望多些零食 " + System.nanoTime();
        type(feedback, R.id.et_content, words);
        click(feedback, R.id.bt_submit);
        waitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // Reads the server's private feedback list by reflection; AppTestSupport.server() returns
        // the running ShopServer.
        Field kept = ShopServer.class.getDeclaredField("feedback");
        kept.setAccessible(true);
        assertTrue(((List<String>) kept.get(AppTestSupport.server())).contains(words));
    }
}
