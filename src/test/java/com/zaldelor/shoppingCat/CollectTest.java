/*
 * Checks collecting and uncollecting products against the ShopServer test server, through the
 * app's shared OkGo client. call runs a request and waits on the main looper for its body; post
 * and logInNewUser use it to register a fresh user, whose session then lives in OkGo's cookie
 * store, and to make server calls the tests need. row scrolls a list until a position's view
 * holder exists, and the heart, toggle and titles helpers are built on it. The tests cover the
 * heart on the four product lists, the logged-out path, and the collection tab's paging, refresh,
 * buy button and delete.
 */
package com.zaldelor.shoppingCat;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.SearchInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import static com.zaldelor.shoppingCat.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Collect/uncollect on the product lists and the collection tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /** Runs a request through the app's OkGo client (its cookie store keeps the session); returns the body. */
    static String call(BaseRequest<?, ?> request) {
        // A one-element array lets the anonymous callback hand the body back; only onSuccess
        // writes it, so a failed request leaves it null and the wait below fails after its
        // timeout.
        final String[] body = new String[1];
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                body[0] = s;
            }
        });
        waitUntil(() -> body[0] != null);
        return body[0];
    }

    static String post(String path, String key, String value) {
        // Every post sends password 123456, so the register and the later u/login for the same
        // phone match.
        return call(OkGo.post(Config.api + path).params(key, value).params("password", "123456"));
    }

    /** Registers a fresh user (a real server session) and keeps it as the app does after log-in; returns the phone. */
    static String logInNewUser() {
        AppTestSupport.server();
        // The phone is 13700000000 plus a value from 0 to 99999999, so it always has 11 digits;
        // nextInt 5 gives 13700000005.
        String phone = String.valueOf(13700000000L + new Random().nextInt(100000000));
        BaseBean bean = new Gson().fromJson(post("u/register", "phone", phone), BaseBean.class);
        // Status 1 is required before the user data in the answer is used.
        assertEquals(1, bean.getStatus());
        MyApp.getInstance().putUser(new Gson().fromJson(bean.getData(), User.class));
        return phone;
    }

    /** Waits for the condition, then a little longer, so a cached answer's network answer is in too. */
    static void settle(Callable<Boolean> condition) {
        // The deadline is fixed once: the condition is only checked after 400 ms have passed, so a
        // cached answer meeting it early does not end the wait.
        final long end = System.currentTimeMillis() + 400;
        waitUntil(() -> System.currentTimeMillis() > end && condition.call());
    }

    static View row(RecyclerView rv, int position) {
        // scrollToPosition only asks for a layout; the view holder exists only after frames have
        // run.
        rv.scrollToPosition(position);
        // frames and item animations run on the looper's clock: let it move on
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // This lookup cannot return null, since the wait above ended only once it gave a holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        // Each row is scrolled into view in turn, because rows off screen have no view holder to
        // read.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Waits until the collection shows just these rows (once the count is reached, the list stays). */
    static void rows(RecyclerView rv, String... names) {
        waitUntil(() -> rv.getAdapter().getItemCount() == names.length);
        assertEquals(Arrays.asList(names), titles(rv, R.id.tv_title));
    }

    /** Scrolls from the top to the last row and lets the scroll come to rest, as a fling would. */
    static void scrollToEnd(RecyclerView rv) {
        row(rv, 0);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** How much the screen has logged under its tag (it logs each page request it makes). */
    static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    static int heart(RecyclerView rv, int position) {
        // The result is the resource id the heart's drawable was made from, which toggle compares
        // with shoucang3 and shoucang2.
        return shadowOf(((ImageView) row(rv, position).findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the heart twice: the server's answer turns it red (collected), then grey again. */
    static void toggle(RecyclerView rv, int position) {
        // The heart must start grey, so the product has not yet been collected by this fresh user.
        assertEquals(R.mipmap.shoucang3, heart(rv, position));
        row(rv, position).findViewById(R.id.rl_shoucang).performClick();
        // Both the toast and the icon have to match, so the wait lasts until the server's answer
        // has been shown.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && heart(rv, position) == R.mipmap.shoucang2);
        row(rv, position).findViewById(R.id.rl_shoucang).performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()) && heart(rv, position) == R.mipmap.shoucang3);
    }

    /** The product list of a home tab page (0: ShangxinFragment, else NanshiFragment), once filled. */
    static RecyclerView homePage(MainActivity main, int page) {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter().getCount() > page);
        pager.setCurrentItem(page);
        final RecyclerView[] rv = new RecyclerView[1];
        // The assignment inside the lambda keeps the list found on the last check; more than 3
        // rows are needed because the tests tap position 3.
        settle(() -> (rv[0] = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.shangxin_recyclerview)).getAdapter().getItemCount() > 3);
        return rv[0];
    }

    static RecyclerView list(Class<? extends BaseActivity> screen, Intent intent) {
        // Every product list screen uses the id shangxin_recyclerview for its list.
        RecyclerView rv = (RecyclerView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.shangxin_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static RecyclerView collectionTab(MainActivity main, int rows) {
        main.findViewById(R.id.rb_shoucang).performClick();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rcl_collection);
        // settle waits for exactly this many rows and then 400 ms more, so a network answer
        // following a cached one is in too.
        settle(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void heartCollectsAndCancelsOnEveryProductList() {
        logInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        toggle(homePage(main, 0), 3);
        toggle(homePage(main, 1), 3);
        // The extras are the title and ID 21 keys a category tap puts in.
        toggle(list(FenLeiActivity.class, new Intent(main, FenLeiActivity.class).putExtra("title", "连衣裙").putExtra("ID", 21)), 0);
        toggle(list(SearchInfoActivity.class, new Intent(main, SearchInfoActivity.class).putExtra("keyWord", "口红")), 0);
    }

    @Test
    public void loggedOutHeartAsksToLogInAndCollectionTabSaysSo() {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(homePage(main, 0), 3).findViewById(R.id.rl_shoucang).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // Logged out, the heart tap also starts DengluActivity.
        assertEquals(DengluActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rb_shoucang).performClick();
        TextView notice = (TextView) main.findViewById(R.id.tv_tishi);
        settle(() -> notice.isShown() && main.findViewById(R.id.rcl_collection).getVisibility() == View.GONE);
        assertEquals("您还没有登录喵~\n请先去我的猫窝登录", notice.getText().toString());
    }

    @Test
    public void collectionTabListsNewestFirstPagesRefreshesAndBuys() throws Exception {
        logInNewUser();
        for (int pid = 1; pid <= 12; pid++) {
            post("collect/save", "pid", "" + pid);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten of the twelve collected products come in the first page; after the failed page and
        // its retry there are 12, which is 10 plus 2.
        RecyclerView rv = collectionTab(main, 10);
        assertEquals("波点连衣裙", titles(rv, R.id.tv_title).get(0));
        // the failed page is asked for again
        HomeTest.endWhileDownThenAgain(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("碎花连衣裙", titles(rv, R.id.tv_title).get(11));
        // the page of 2 was the last: resting at the end again asks for nothing
        int logged = logs("CollectionFragment");
        scrollToEnd(rv);
        assertEquals(logged, logs("CollectionFragment"));

        // Product 13 is collected last, so after the refresh it heads a reloaded first page of 10
        // rows, and its buy button carries id=13.
        post("collect/save", "pid", "13");
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("tab2")).onRefresh();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10 && "纯棉短袖T恤".equals(titles(rv, R.id.tv_title).get(0)));

        row(rv, 0).findViewById(R.id.btn_buy).performClick();
        assertEquals(Config.api + "item?id=13&nowake=1", shadowOf(main).getNextStartedActivity().getStringExtra("taokeUrl"));
    }

    @Test
    public void deleteRemovesTheRowOnlyOnceTheServerConfirms() {
        String phone = logInNewUser();
        for (int pid = 1; pid <= 4; pid++) {
            post("collect/save", "pid", "" + pid);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = collectionTab(main, 4);
        View delete = row(rv, 0).findViewById(R.id.rl_delete);
        // The second tap comes while the first delete is waiting for the server, so it only shows
        // the wait toast and one row goes, leaving 3.
        delete.performClick();
        delete.performClick();
        assertEquals("正在取消收藏，请稍后", ShadowToast.getTextOfLatestToast());
        rows(rv, "法式复古连衣裙", "雪纺连衣裙", "碎花连衣裙");
        row(rv, 1).findViewById(R.id.rl_delete).performClick();
        rows(rv, "法式复古连衣裙", "碎花连衣裙");
        row(rv, 1).findViewById(R.id.rl_delete).performClick();
        rows(rv, "法式复古连衣裙");

        // the server refuses (session ended): the row stays
        call(OkGo.get(Config.api + "u/logout"));
        row(rv, 0).findViewById(R.id.rl_delete).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        rows(rv, "法式复古连衣裙");

        // Logging in again with the same phone and password gives the cookie store a new session,
        // so the last delete goes through.
        post("u/login", "phone", phone);
        row(rv, 0).findViewById(R.id.rl_delete).performClick();
        TextView notice = (TextView) main.findViewById(R.id.tv_tishi);
        // When the last row is removed the list is empty and the notice is shown in its place.
        waitUntil(() -> rv.getAdapter().getItemCount() == 0 && notice.isShown());
        assertEquals("您还没有收藏的商品喵~\n下拉刷新试试", notice.getText().toString());
    }
}
