/*
 * Checks the home tab of MainActivity under Robolectric against the shop server that is set up
 * before each test. The static helpers move the main looper forward and sleep in real time so that
 * network answers land. They also scroll a RecyclerView, read text from its rows, and check which
 * screen a tap starts. Each test launches MainActivity, waits for five tabs, picks a page and
 * waits for its first 16 products. It then taps, scrolls or pulls and checks row counts, texts and
 * started intents. Config.api is shared mutable state: serverDown swaps it for a dead port, and
 * the tests restore it from a saved copy.
 */
package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: categories as tabs, the new-arrivals page and a category page, their taps, paging and errors. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The app's toast after a failed request, compared exactly, so it must match the app's string
     * to the character.
     */
    static final String NET_ERROR = "网络异常，稍后重试！";
    /**
     * Set by launch(); page and shown read it, so each test calls launch first.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Each test begins with the app pointed at the shop server, whatever Config.api an earlier
        // test left behind.
        AppTestSupport.server();
    }

    // ---- helpers shared by the browsing tests ----

    static void idle(int ms) {
        // idleFor runs the main-looper tasks due within the window and moves Robolectric's clock,
        // so posted delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the loopback answers (a cached copy first, then the network's) arrive. */
    static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms real sleep plus 20 ms of looper time. The sleeps let HTTP threads
        // finish and post their callbacks, and the idles run them. One round is too short when two
        // answers arrive one after the other.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The row at an adapter position, scrolled into view. */
    static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle(100);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and idle must come first or this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Null when the row has no such view, which is how the tests tell the trailing loading row
        // (no title) from a product row.
        return view == null ? null : view.getText().toString();
    }

    /** Scrolls to the last row and lets the list come to rest there, as a user's swipe does. */
    static void scrollToEnd(RecyclerView rv) throws InterruptedException {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(100);
        // After the jump to the last row, a 40 px smooth scroll gives the list real scroll motion.
        // The 1000 ms idle lets that scroll finish before settle waits for any page it asks for.
        rv.smoothScrollBy(0, 40);
        idle(1000);
        settle();
    }

    /** A pull-down: the spinner shows and the layout calls its listener (Robolectric runs no view
     *  animation, and the layout calls the listener only when that animation ends). */
    static void pull(SwipeRefreshLayout swipe, SwipeRefreshLayout.OnRefreshListener listener) throws Exception {
        swipe.setRefreshing(true);
        listener.onRefresh();
        settle();
    }

    /** Points the app at a loopback port nothing listens on. */
    static void serverDown() throws Exception {
        // Port 0 asks the system for a free port, and try-with-resources closes the socket at
        // once. The URL therefore names a port nothing listens on, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            Config.api = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Reaches the list's end with the server down (the network toast shows), then again with it back. */
    static void endWhileDownThenAgain(RecyclerView rv) throws Exception {
        String live = Config.api;
        serverDown();
        scrollToEnd(rv);
        // Config.api is restored only after the toast, so the failing request cannot pick up the
        // live URL and succeed.
        AppTestSupport.waitUntil(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        Config.api = live;
        scrollToEnd(rv);
    }

    static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the next intent off the queue, so each call checks a new
        // one. If nothing was started it returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertOpensFenLei(Activity from, String title, int id) {
        Intent intent = started(from, FenLeiActivity.class);
        assertEquals(title, intent.getStringExtra("title"));
        // A missing "ID" extra reads as 0, so it fails the check unless the expected id is 0.
        assertEquals(id, intent.getIntExtra("ID", 0));
    }

    // ---- home ----

    private MainActivity launch() throws Exception {
        // setup() runs create, start and resume. settle then lets the category request answer and
        // build the tabs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Home page i, chosen by its tab, once its first page of products is shown. */
    private Fragment page(int i) throws Exception {
        final TabLayout tabs = main.findViewById(R.id.tabs);
        // Five tabs: the first page plus four categories from the server.
        AppTestSupport.waitUntil(() -> tabs.getTabCount() == 5);
        settle();
        tabs.getTabAt(i).select();
        final Fragment page = shown(i);
        // 16 products, three header rows and one trailing loading row. Products therefore start at
        // position 3, so position 18 is the 16th product and 19 is the loading row.
        AppTestSupport.waitUntil(() -> list(page).getAdapter().getItemCount() == 16 + 3 + 1);
        settle();
        return page;
    }

    private Fragment shown(int i) {
        return ((FragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    private static RecyclerView list(Fragment page) {
        // The new-arrivals page and the category pages use the same RecyclerView id.
        return page.getView().findViewById(R.id.shangxin_recyclerview);
    }

    @Test
    public void firstTabShowsCategoriesBannersHotCategoriesAndNewestProducts() throws Exception {
        launch();
        RecyclerView rv = list(page(0));
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("上新", "女装", "男装", "美妆", "零食"), titles);
        // Header row 1 holds the banner, which gets three images from the server.
        assertEquals(3, ((BGABanner) at(rv, 1).findViewById(R.id.banner_guide_content)).getItemCount());
        assertEquals("滋润口红", text(at(rv, 3), R.id.text_title));
        // Header row 2 is the hot-category grid. Tapping its first entry must open FenLeiActivity
        // with that category's title and id.
        RecyclerView hot = at(rv, 2).findViewById(R.id.rl_fenlei);
        assertEquals(4, hot.getAdapter().getItemCount());
        hot.getChildAt(0).findViewById(R.id.iv_huodong).performClick();
        assertOpensFenLei(main, "连衣裙", 21);
    }

    @Test
    public void bannerAndProductTapsOpenWebPagesWithTheirUrlAndTitle() throws Exception {
        launch();
        RecyclerView rv = list(page(0));
        ((BGABanner) at(rv, 1).findViewById(R.id.banner_guide_content)).getItemImageView(0).performClick();
        // Robolectric records started intents but does not launch them, so the WebActivity is
        // built from the recorded intent.
        Activity web = Robolectric.buildActivity(WebActivity.class, started(main, WebActivity.class)).setup().get();
        assertEquals("连衣裙专场", text(web.getWindow().getDecorView(), R.id.tv_titlebar));
        assertEquals(Config.api + "item?id=3", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        at(rv, 3).findViewById(R.id.nvzhuang_list_layout).performClick();
        Activity shop = Robolectric.buildActivity(ShopWebActivity.class, started(main, ShopWebActivity.class)).setup().get();
        assertEquals(shop.getString(R.string.app_name), text(shop.getWindow().getDecorView(), R.id.tv_titlebar));
        // A product opens ShopWebActivity titled with the app name. Its item URL also carries
        // nowake=1.
        assertEquals(Config.api + "item?id=23&nowake=1", shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void scrollingLoadsPagesUntilAShortOne_andPullingReloadsThePageOne() throws Exception {
        launch();
        Fragment page = page(0);
        RecyclerView rv = list(page);
        assertEquals("A字半身裙", text(at(rv, 18), R.id.text_title));
        assertNull("a full page ends in the loading row", text(at(rv, 19), R.id.text_title));
        scrollToEnd(rv);
        // The second page is short: it adds 11 products (16 + 11 = 27) and no loading row, plus
        // the three headers.
        assertEquals(27 + 3, rv.getAdapter().getItemCount());
        assertEquals("the next page follows", "纯棉短袖T恤", text(at(rv, 19), R.id.text_title));
        assertNotNull("the short page ends without it", text(at(rv, 29), R.id.text_title));
        scrollToEnd(rv);
        // Reaching the end again adds nothing: after a short page no further page is loaded.
        assertEquals(27 + 3, rv.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.shangxin_swipeLayout);
        // The page fragment is itself the refresh listener.
        pull(swipe, (SwipeRefreshLayout.OnRefreshListener) page);
        // A pull goes back to page one, with its loading row again, and stops the spinner.
        assertEquals(16 + 3 + 1, rv.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
        assertEquals("滋润口红", text(at(rv, 3), R.id.text_title));
    }

    @Test
    public void otherTabShowsItsChildCategoriesAndProducts() throws Exception {
        launch();
        // Page 1 is a category tab: header row 2 lists its child categories, and products start at
        // row 3.
        RecyclerView rv = list(page(1));
        RecyclerView childs = at(rv, 2).findViewById(R.id.rl_fenlei);
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙"), AppTestSupport.texts(childs));
        assertEquals("宽松T恤", text(at(rv, 3), R.id.text_title));
        childs.getChildAt(0).findViewById(R.id.iv).performClick();
        assertOpensFenLei(main, "连衣裙", 21);
        assertEquals("蕾丝连衣裙", text(at(rv, 18), R.id.text_title));
        scrollToEnd(rv);
        // This category's second page holds one product, so the count is 17 products plus three
        // headers and no loading row.
        assertEquals(17 + 3, rv.getAdapter().getItemCount());
        assertEquals("the next page follows", "针织连衣裙", text(at(rv, 19), R.id.text_title));
    }

    @Test
    public void serverDownGivesTheNetworkToastAndStopsRefreshing() throws Exception {
        String live = Config.api;
        launch();
        RecyclerView rv = list(page(0));
        serverDown();
        scrollToEnd(rv);
        assertEquals(NET_ERROR, ShadowToast.getTextOfLatestToast());
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        settle();
        // The second toast comes from the category tab's failed first load, and its spinner must
        // still stop.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(((SwipeRefreshLayout) shown(1).getView().findViewById(R.id.shangxin_swipeLayout)).isRefreshing());

        Config.api = live;
        tabs.getTabAt(0).select();
        scrollToEnd(rv);
        // With the server back, reaching the end again asks for the page that failed, giving 27
        // products plus three headers.
        assertEquals("the failed page is asked for again", 27 + 3, rv.getAdapter().getItemCount());

        serverDown();
        launch();
        // The toast count carries on from earlier in this test. A launch with the server down adds
        // a third toast and leaves no tabs, since the category list never arrived.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }
}
