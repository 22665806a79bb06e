/*
 * Tests the title bar's search: SearchActivity's history list backed by DBManager, and
 * SearchInfoActivity's paged, sortable results. searchScreen reaches the search screen the way a
 * user does, from MainActivity's tv_right, and reuses the intent MainActivity started. results
 * opens the results screen directly with a keyWord extra. Tests that look at history first call
 * deleteAll on the shared DBManager, so rows left by other tests don't show. The paging and row
 * helpers are shared with CollectTest and HomeTest.
 */
package com.zaldelor.shoppingCat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldelor.shoppingCat.bean.History;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.SearchActivity;
import com.zaldelor.shoppingCat.ui.activity.SearchInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.zaldelor.shoppingCat.AppTestSupport.waitUntil;
import static com.zaldelor.shoppingCat.CollectTest.logs;
import static com.zaldelor.shoppingCat.CollectTest.row;
import static com.zaldelor.shoppingCat.CollectTest.scrollToEnd;
import static com.zaldelor.shoppingCat.CollectTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title bar's search: history kept by DBManager, and the results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Builds an unsaved History. The time string is what orders the history, as the DBManager test
     * shows, so tests pick times to fix the order.
     */
    static History history(String content, String time) {
        History history = new History();
        history.setContent(content);
        history.setTime(time);
        return history;
    }

    static SearchActivity searchScreen() {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_right).performClick();
        // Building from the intent MainActivity actually started gives SearchActivity whatever
        // extras the title bar passes.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The visible history entries, read from each row's tv_sugg text in list order.
     */
    static List<String> shown(SearchActivity search) {
        return titles((RecyclerView) search.findViewById(R.id.rv_history), R.id.tv_sugg);
    }

    static RecyclerView results(String keyWord) {
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInfoActivity.class).putExtra("keyWord", keyWord);
        return (RecyclerView) Robolectric.buildActivity(SearchInfoActivity.class, intent).setup().get()
                .findViewById(R.id.shangxin_recyclerview);
    }

    @Test
    public void searchFromTitleBarShowsMatchingProductsPageByPage() {
        // History is emptied first so that, after the search, the list holds only this keyword.
        DBManager.getDBManager().deleteAll();
        SearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_search)).setText("连衣裙");
        search.findViewById(R.id.bt_search).performClick();
        // The search is written to history before the results screen is opened.
        assertEquals(Arrays.asList("连衣裙"), shown(search));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("连衣裙", next.getStringExtra("keyWord"));
        RecyclerView rv = (RecyclerView) Robolectric.buildActivity(SearchInfoActivity.class, next).setup().get()
                .findViewById(R.id.shangxin_recyclerview);
        // The first page fills 11 rows. Scrolling to the end then brings the count to 12, while
        // the two rows of the next page are each reported as an insertion.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        int[] inserted = AppTestSupport.insertedRows(rv);
        scrollToEnd(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("every new row is reported to the list", 2, inserted[0]);
        for (String name : titles(rv, R.id.text_title)) {
            assertTrue(name, name.contains("连衣裙"));
        }
        // a page of 2 was the last: resting at the end again asks for nothing
        int logged = logs("FenLeiActivity");
        scrollToEnd(rv);
        assertEquals(logged, logs("FenLeiActivity"));
    }

    @Test
    public void historyNewestFirstTappedRowMovesUpClearEmpties() {
        DBManager db = DBManager.getDBManager();
        db.deleteAll();
        // The rows are inserted oldest first and must be shown newest first.
        db.insert(history("口红", "2020-01-01 10:00:00"));
        db.insert(history("衬衫", "2020-01-02 10:00:00"));
        SearchActivity search = searchScreen();
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv_history);
        assertEquals(Arrays.asList("衬衫", "口红"), shown(search));
        // Tapping the older entry, 口红, searches for it and moves it to the top, ahead of 衬衫.
        row(rv, 1).performClick();
        assertEquals("口红", shadowOf(search).getNextStartedActivity().getStringExtra("keyWord"));
        assertEquals(Arrays.asList("口红", "衬衫"), shown(search));
        // Clearing empties both the visible list and the stored table.
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, db.getHistorys().size());
    }

    @Test
    public void dbManagerKeepsHistoryNewestFirstAndFindsByContent() {
        DBManager db = DBManager.getDBManager();
        db.deleteAll();
        // The insertion order b, c, a differs from the time order, so the expected b, a, c shows
        // sorting by time, newest first, and not by insertion.
        db.insert(history("b", "2020-01-02 00:00:00"));
        db.insert(history("c", "2019-12-31 23:59:59"));
        long a = db.insert(history("a", "2020-01-01 00:00:00"));
        assertEquals(Arrays.asList("b", "a", "c"), db.getHistorys());
        // insert returns the row id that queryByContent reports, along with the stored time.
        // Content that was never stored gives null.
        assertEquals(a, db.queryByContent("a").getId());
        assertEquals("2020-01-01 00:00:00", db.queryByContent("a").getTime());
        assertNull(db.queryByContent("d"));
        // Updating by id changes one row. Its new time, 2020-01-03, puts "a" ahead of "b", and
        // queryAll shows the same newest-first order.
        assertEquals(1, db.update(history("a", "2020-01-03 00:00:00"), (int) a));
        assertEquals(Arrays.asList("a", "b", "c"), db.getHistorys());
        assertEquals("a", db.queryAll().get(0).getContent());
        // deleteAll returns the number of rows removed, here all 3.
        assertEquals(3, db.deleteAll());
        assertEquals(0, db.queryAll().size());
    }

    @Test
    public void priceAndSalesTogglesSortAscendingThenDescending() {
        RecyclerView rv = results("连衣裙");
        // Price is tapped twice, then sales twice. After each tap the first row's title must
        // become the matching entry of first, so both directions of both sorts are checked.
        int[] taps = {R.id.ll_jiage, R.id.ll_jiage, R.id.ll_xiaoliang, R.id.ll_xiaoliang};
        String[] first = {"吊带连衣裙", "法式复古连衣裙", "针织连衣裙", "吊带连衣裙"};
        for (int i = 0; i < taps.length; i++) {
            final String expected = first[i];
            ((SearchInfoActivity) rv.getContext()).findViewById(taps[i]).performClick();
            // The count is checked first so that row 0 is not read while the list is empty during
            // a reload.
            waitUntil(() -> rv.getAdapter().getItemCount() > 0
                    && expected.equals(((TextView) row(rv, 0).findViewById(R.id.text_title)).getText().toString()));
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView rv = results("连衣裙");
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        // After HomeTest's helper has scrolled the list, it must still reach 12 rows, so the page
        // that didn't load is asked for again.
        HomeTest.endWhileDownThenAgain(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void noMatchingProductGivesTheNoProductsToast() {
        // A keyword with no match leaves the list empty and shows the no-products toast.
        RecyclerView rv = results("不存在的商品");
        waitUntil(() -> "暂时没有商品，下次再来看看!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
