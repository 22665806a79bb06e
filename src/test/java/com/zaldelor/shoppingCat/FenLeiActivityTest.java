/*
 * Opens FenLeiActivity with the extras a category tap gives and checks its product list against
 * the ShopServer test server. open builds the screen and keeps its list in rv; column and sortBy
 * read row texts and header labels from that list. The tests cover the sort headers and their
 * labels, paging that stops after a short page, no next page being asked for before a sort's or
 * the network's first page arrives, an unknown category, and the toasts when the server is
 * unreachable. Each test's @Before points Config.api at the shared server first.
 */
package com.zaldelor.shoppingCat;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zaldelor.shoppingCat.HomeTest.at;
import static com.zaldelor.shoppingCat.HomeTest.settle;
import static com.zaldelor.shoppingCat.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** One category's products: sort toggles, paging, unknown category, server down. */
@RunWith(RobolectricTestRunner.class)
public class FenLeiActivityTest {
    private FenLeiActivity screen;
    private RecyclerView rv;

    @Before
    public void start() {
        AppTestSupport.server();
    }

    /** Opens the screen with the extras a category tap puts in. */
    private void open(String title, int id) throws Exception {
        // The title and ID keys are the same ones CollectTest puts in to open this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenLeiActivity.class)
                .putExtra("title", title).putExtra("ID", id);
        // Every call builds a new screen and replaces screen and rv, so helpers read from the last
        // screen opened.
        screen = Robolectric.buildActivity(FenLeiActivity.class, intent).setup().get();
        rv = screen.findViewById(R.id.shangxin_recyclerview);
        settle();
    }

    /** The number in one text of every product row (the loading row has none). */
    private List<Double> column(int id) {
        List<Double> out = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            String s = text(at(rv, p), id);
            // A null text means the row has no such view, as with the loading row, so that row is
            // left out.
            if (s != null) {
                // The sales text carries the word 销量, which is removed before parsing, so "销量120"
                // gives 120.0; price texts are parsed as they are.
                out.add(Double.valueOf(s.replace("销量", "")));
            }
        }
        return out;
    }

    /** Taps a sort header; returns its label once the first row shows the expected product. */
    private String sortBy(int header, final String first) throws Exception {
        screen.findViewById(header).performClick();
        // The reload comes back asynchronously, so the wait is for the first row to change to the
        // expected product; the label is then read from tv_jiage for the price header and
        // tv_xiaoliang otherwise.
        AppTestSupport.waitUntil(() -> first.equals(text(at(rv, 0), R.id.text_title)));
        settle();
        return text(screen.getWindow().getDecorView(), header == R.id.ll_jiage ? R.id.tv_jiage : R.id.tv_xiaoliang);
    }

    private static void assertOrder(List<Double> values, boolean ascending) {
        for (int i = 1; i < values.size(); i++) {
            // Each neighbouring pair must give the expected result of <=, so for a descending
            // check equal neighbours fail: [3.0, 3.0] is not accepted as descending.
            assertEquals(values.toString(), ascending, values.get(i - 1) <= values.get(i));
        }
    }

    @Test
    public void sortTogglesReloadInTheOrderTheirLabelsName() throws Exception {
        open("连衣裙", 21);
        assertEquals("连衣裙", text(screen.getWindow().getDecorView(), R.id.tv_titlebar));
        // Eleven is the first page of 10 products plus the loading row at the end.
        assertEquals("10 products and the loading row", 11, rv.getAdapter().getItemCount());
        assertEquals("碎花连衣裙", text(at(rv, 0), R.id.text_title));
        assertNotNull("the tenth product shows", text(at(rv, 9), R.id.text_title));

        // A first tap on a header sorts ascending and a second tap descending; switching to the
        // sales header starts again at ascending.
        assertEquals("价格升序", sortBy(R.id.ll_jiage, "吊带连衣裙"));
        assertOrder(column(R.id.text_favourable), true);
        assertEquals("价格降序", sortBy(R.id.ll_jiage, "法式复古连衣裙"));
        assertOrder(column(R.id.text_favourable), false);
        assertEquals("销量升序", sortBy(R.id.ll_xiaoliang, "针织连衣裙"));
        assertOrder(column(R.id.text_time), true);
        assertEquals("销量降序", sortBy(R.id.ll_xiaoliang, "吊带连衣裙"));
        assertOrder(column(R.id.text_time), false);

        // tv_moren restores the default order and the plain price and sales labels.
        screen.findViewById(R.id.tv_moren).performClick();
        AppTestSupport.waitUntil(() -> "碎花连衣裙".equals(text(at(rv, 0), R.id.text_title)));
        assertEquals("价格", text(screen.getWindow().getDecorView(), R.id.tv_jiage));
        assertEquals("销量", text(screen.getWindow().getDecorView(), R.id.tv_xiaoliang));
    }

    @Test
    public void pagingStopsAfterAShortPage() throws Exception {
        open("连衣裙", 21);
        // The counter only sees inserts made after this call.
        int[] inserted = AppTestSupport.insertedRows(rv);
        HomeTest.scrollToEnd(rv);
        // Twelve is 10 products plus a short page of 2, with no loading row left; only 2 inserted
        // rows are reported for the new page.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("every new row is reported to the list", 2, inserted[0]);
        assertNotNull("the short page ends without the loading row", text(at(rv, 11), R.id.text_title));
        // The screen logs each page request under its own tag, so an unchanged count after the
        // second scroll means no request was made.
        int requests = ShadowLog.getLogsForTag("FenLeiActivity").size();
        HomeTest.scrollToEnd(rv);
        assertEquals("no request after the short page", requests, ShadowLog.getLogsForTag("FenLeiActivity").size());
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void noNextPageBeforeTheFirstPageOfASortOrOfTheNetworkArrives() throws Exception {
        open("连衣裙", 21);
        // The sort is tapped and the list comes to rest at the end before the sort's first page
        // arrives; 11 rows afterwards means only that first page and the loading row, with no next
        // page.
        screen.findViewById(R.id.ll_jiage).performClick();
        AppTestSupport.restAtEndNow(rv);
        settle();
        assertEquals("吊带连衣裙", text(at(rv, 0), R.id.text_title));
        assertEquals(11, rv.getAdapter().getItemCount());

        // The new screen shows a cached first page while the network is held; resting at the end
        // there must not ask for page two either.
        AppTestSupport.withNetworkHeld(() -> {
            open("连衣裙", 21);
            assertEquals("the cached page shows", 11, rv.getAdapter().getItemCount());
            AppTestSupport.restAtEndNow(rv);
            return null;
        });
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownCategoryToastsNoProducts() throws Exception {
        open("无", 999);
        assertEquals("暂时没有商品，下次再来看看!", ShadowToast.getTextOfLatestToast());
        // No rows at all, not even the loading row.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void serverDownGivesTheNetworkToastAndStopsRefreshing() throws Exception {
        // The live address is kept so it can be restored after the test points the app at an
        // unreachable server.
        String live = Config.api;
        HomeTest.serverDown();
        open("连衣裙", 21);
        assertEquals(HomeTest.NET_ERROR, ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout swipe = screen.findViewById(R.id.shangxin_swipeLayout);
        HomeTest.pull(swipe, screen);
        // Two toasts: one from opening the screen and one from the pull.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(swipe.isRefreshing());

        Config.api = live;
        open("连衣裙", 21);
        HomeTest.endWhileDownThenAgain(rv);
        // The third toast comes from the page that failed while the server was down; 12 is the
        // first page of 10 plus the retried page of 2.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("the failed page is asked for again", 12, rv.getAdapter().getItemCount());
    }
}
