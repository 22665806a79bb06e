/*
 * Drives the category tab of a fresh MainActivity against the ShopServer test server. The tab's
 * fragment is found under tag "tab1", and its left list of top categories is ready once it has 4
 * rows. Each selected category gets a child-category grid fragment in the tab's child fragment
 * manager. The tests check which grids are created or kept, which row is marked by its text
 * colour, pull-to-refresh, paging of a long grid and the toasts shown when the server is
 * unreachable. serverWith lets a test point the app at a second server whose data it has edited.
 */
package com.zaldelor.shoppingCat;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.fragement.FenLeiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import shopserver.ShopServer;

import static com.zaldelor.shoppingCat.HomeTest.at;
import static com.zaldelor.shoppingCat.HomeTest.pull;
import static com.zaldelor.shoppingCat.HomeTest.settle;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The category tab: top categories on the left, the selected one's child categories on the right. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * These three are set by openTab, so select, grid, grids and marked may only run after it; a
     * second openTab call swaps all three to the newer screen.
     */
    private MainActivity main;
    private FenLeiFragment tab;
    private RecyclerView left;

    @Before
    public void open() throws Exception {
        // server() repoints Config.api at the shared server on every call, so a second server set
        // up by serverWith in one test does not carry into the next.
        AppTestSupport.server();
    }

    private void openTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_fenlei).performClick();
        settle();
        tab = (FenLeiFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        left = tab.getView().findViewById(R.id.recyclerView);
        // Four is the number of top categories the left list shows from the data file; waiting for
        // that count means the tab's list answer has been taken in.
        AppTestSupport.waitUntil(() -> left.getAdapter().getItemCount() == 4);
        settle();
    }

    private void select(int row) throws Exception {
        // The tap goes to the row's rel1 view, which is where the row's click handling sits, not
        // to the row view itself.
        at(left, row).findViewById(R.id.rel1).performClick();
        settle();
    }

    /** The texts of the shown child-category grid (hidden grids are not drawn). */
    private List<String> grid() {
        // This works because texts skips views that are not VISIBLE, so only the currently shown
        // grid's children are read even when several grids are in the container.
        return AppTestSupport.texts(tab.getView().findViewById(R.id.fragment_container));
    }

    private List<Fragment> grids() {
        // Index 0 is treated as the grid created first; the tests rely on the fragment manager
        // keeping fragments in the order they were added.
        return tab.getChildFragmentManager().getFragments();
    }

    /** Points the app at a second stub server that answers from the data as edit changes it. */
    private static void serverWith(Consumer<JsonObject> edit) throws Exception {
        // The path is resolved against the working directory, and edit changes this parsed object
        // in place before it is written to a temporary file.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/shop-data.json")), UTF_8)).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("shop-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(UTF_8));
        // The property is set only around ShopServer.start so that this new server reads the
        // edited file; it is cleared straight away so it does not remain set for later tests in
        // the same JVM.
        System.setProperty("shop.data", file.getPath());
        Config.api = ShopServer.start(0).baseUrl();
        System.clearProperty("shop.data");
    }

    private boolean marked(int row) {
        TextView name = at(left, row).findViewById(R.id.tv_leiming);
        // A row counts as selected only when its name is drawn in fontcolor12.
        return name.getCurrentTextColor() == ContextCompat.getColor(main, R.color.fontcolor12);
    }

    @Test
    public void listsTopCategoriesButTheFirst_showsTheSelectedOnesChildren_andKeepsTheEarlierGrid() throws Exception {
        openTab();
        assertEquals(Arrays.asList("女装", "男装", "美妆", "零食"), AppTestSupport.texts(left));
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙"), grid());
        // The reference is kept so the test can later prove this grid was reused rather than
        // rebuilt.
        Fragment first = grids().get(0);

        select(2);
        assertEquals(Arrays.asList("口红", "面膜"), grid());
        select(0);
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙"), grid());
        // Selecting row 2 and then row 0 leaves two grids, not three, and the first is the same
        // object, so returning to a row reuses its grid.
        assertEquals(2, grids().size());
        assertSame(first, grids().get(0));

        // The child grid's list id is recyclerview in lower case, unlike the left list's
        // recyclerView.
        RecyclerView children = first.getView().findViewById(R.id.recyclerview);
        at(children, 0).findViewById(R.id.re_la1l).performClick();
        HomeTest.assertOpensFenLei(main, "连衣裙", 21);
    }

    @Test
    public void anEqualReloadKeepsTheSelectedRowAndItsGrid_aChangedOneStartsAgainAtTheFirstRow() throws Exception {
        openTab();
        select(2);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeLayout);
        pull(swipe, tab);
        assertFalse(swipe.isRefreshing());
        assertFalse(marked(0));
        assertTrue(marked(2));
        assertEquals(Arrays.asList("口红", "面膜"), grid());
        assertEquals(2, grids().size());

        // Removing tops[2] removes the shown row 男装, which was row 1, because shown row i is
        // tops[i + 1]; the changed list resets the selection to row 0 and keeps only one grid.
        serverWith(data -> data.getAsJsonArray("tops").remove(2));
        pull(swipe, tab);
        assertEquals(Arrays.asList("女装", "美妆", "零食"), AppTestSupport.texts(left));
        assertTrue(marked(0));
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙"), grid());
        assertEquals("the old grids are gone", 1, grids().size());
    }

    @Test
    public void aLongGridPagesOn_neitherALateFirstPageNorAFailedPageIsLost() throws Exception {
        serverWith(data -> {
            // tops[1] is the shown row 0, the first grid, so it ends up with its 3 children plus
            // 31, giving 34.
            JsonArray childs = data.getAsJsonArray("tops").get(1).getAsJsonObject().getAsJsonArray("childs");
            for (int i = 1; i <= 31; i++) {
                JsonObject child = new JsonObject();
                child.addProperty("id", 100 + i);
                child.addProperty("name", "类" + i);
                childs.add(child);
            }
        });
        // The first screen fills the answers that the second, network-held screen shows before any
        // live answer arrives.
        openTab();
        // a new screen shows the cached first page, and the end is reached before the network's
        AppTestSupport.withNetworkHeld(() -> {
            openTab();
            HomeTest.scrollToEnd(grids().get(0).getView().findViewById(R.id.recyclerview));
            return null;
        });
        RecyclerView children = grids().get(0).getView().findViewById(R.id.recyclerview);
        // Thirty is the first page only: neither the late network copy of page one nor the early
        // scroll to the end adds rows.
        assertEquals(30, children.getAdapter().getItemCount());

        HomeTest.endWhileDownThenAgain(children);
        // 34 is the first page of 30 plus the remaining 4 children.
        assertEquals("the failed page is asked for again", 34, children.getAdapter().getItemCount());
    }

    @Test
    public void serverDownGivesTheNetworkToastAndStopsRefreshing() throws Exception {
        openTab();
        HomeTest.serverDown();
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeLayout);
        pull(swipe, tab);
        assertEquals(HomeTest.NET_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());

        select(1);
        // The count covers every toast in this test: the pull's plus the one from the new grid's
        // first load; the grid's own pull brings it to 3.
        assertEquals(2, ShadowToast.shownToastCount());
        Fragment grid = grids().get(1);
        SwipeRefreshLayout gridSwipe = grid.getView().findViewById(R.id.swipeLayout);
        // The grid fragment itself is the refresh listener passed to pull, as the tab is for the
        // tab's own pull.
        pull(gridSwipe, (SwipeRefreshLayout.OnRefreshListener) grid);
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(gridSwipe.isRefreshing());
    }
}
