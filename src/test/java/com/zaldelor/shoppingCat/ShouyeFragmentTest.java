/*
 * Tests ShouyeFragment on a fixed 360x640 dp screen. It is driven by built-up touch events and by
 * advancing the paused main looper by hand. show attaches the fragment and keeps host and root,
 * which every check reads, so each test calls it first. drag and swipe feed a gesture in steps and
 * then idle the looper, so scrolling, settling and page loads finish before the asserts. The first
 * test follows how HeaderViewPager splits a vertical drag between its header and the selected
 * page's list. The second follows the header pictures wrapping at both ends, with the indicator
 * marking the current one.
 */
package com.zaldelor.shoppingCat;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.fragement.NvzhuangFragment;
import com.zaldelor.shoppingCat.ui.fragement.ShouyeFragment;
import com.zaldelor.shoppingCat.ui.widget.HeaderViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second home, ShouyeFragment, in a plain FragmentActivity (its pictures' hosts are not reached). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShouyeFragmentTest {

    /**
     * The activity the fragment lives in; started activities are read from it.
     */
    private FragmentActivity host;
    private View root;

    @Test
    public void tabsPagesHeaderScrollGridAndPaging() {
        show();
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("上新", "女装", "鞋包", "母婴", "居家数码", "男士", "美妆", "美食"), titles);
        // Each of the eight tabs has its own page.
        assertEquals(8, pager.getAdapter().getCount());
        RecyclerView list0 = list(pager, 0);

        HeaderViewPager layout = (HeaderViewPager) root.findViewById(R.id.scrollableLayout);
        // The header's height is the furthest the layout can scroll, so the header is fully hidden
        // at maxY.
        int maxY = root.findViewById(R.id.pagerHeader).getHeight();
        float x = layout.getWidth() / 2f;
        // The drag starts 20 px above the bottom, so a long upward drag has room to run.
        float y = layout.getHeight() - 20;
        drag(layout, x, y, y - 100);
        // A 100 px drag moves the header part of the way, while the list stays at its top. The
        // header takes the scroll before the list does.
        assertTrue(layout.getScrollY() > 50 && layout.getScrollY() < maxY);
        assertEquals(0, list0.computeVerticalScrollOffset());

        // One long drag: the header goes first, then the page's list scrolls to its end, which adds ten cells.
        assertEquals(6, list0.getAdapter().getItemCount());
        // The drag runs from near the bottom to y = 20.
        drag(layout, x, y, 20);
        assertEquals(maxY, layout.getScrollY());
        // The list's offset is kept so the pull-down below can be compared with it.
        int end = list0.computeVerticalScrollOffset();
        assertTrue(end > 100);
        assertEquals(16, list0.getAdapter().getItemCount());
        // Pulling down moves that list back first; the header stays away while it is not at its top.
        drag(layout, x, 100, 160);
        // The header stays hidden because the list is still not at its top.
        assertEquals(maxY, layout.getScrollY());
        assertTrue(list0.computeVerticalScrollOffset() < end);

        // The header follows the selected page: page 1's list is at its top, so pulling down brings the header back.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // The pull runs from y = 100 down to near the bottom. The header returns fully, scroll 0,
        // because the new page's list has no offset to undo.
        drag(layout, x, 100, y);
        assertEquals(0, layout.getScrollY());

        // Tapping position 1 on page 1 opens ShopWebActivity with a taokeUrl starting with "http".
        list(pager, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("taokeUrl").startsWith("http"));
    }

    @Test
    public void headerPicturesWrapAndIndicatorMarksCurrent() {
        show();
        ViewPager header = (ViewPager) root.findViewById(R.id.pagerHeader);
        ViewGroup indicator = (ViewGroup) root.findViewById(R.id.ci);
        // There are six indicator dots, one per header picture, and the first is marked.
        assertEquals(6, indicator.getChildCount());
        assertEquals(0, marked(indicator));
        float y = header.getHeight() / 2f;
        // Back from the first picture to the last, then on from the last to the first.
        int[] expected = {5, 4, 5, 0};
        for (int i = 0; i < expected.length; i++) {
            // The first two swipes run from x = 40 to width - 40, moving back; the last two run
            // the other way, moving on. From 0 the pages go back to 5 (wrap), then 4, then on to
            // 5, then 0 (wrap).
            float from = i < 2 ? 40 : header.getWidth() - 40;
            swipe(header, from, header.getWidth() - from, y);
            assertEquals(expected[i], header.getCurrentItem());
            assertEquals(expected[i], marked(indicator));
        }
    }

    private void show() {
        // commitNow attaches the fragment at once. The 500 ms idle then runs work the fragment
        // posted before its view is read.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShouyeFragment fragment = ShouyeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(500);
        root = fragment.getView();
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // The page's fragment is taken from the pager's adapter, and its scrollable view is the
        // page's list.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        return (RecyclerView) ((NvzhuangFragment) adapter.getItem(page)).getScrollableView();
    }

    private static int marked(ViewGroup indicator) {
        // Returns the index of the widest dot by layout width. The strict > keeps the first on
        // ties, so if all dots are equal the answer is 0.
        int widest = 0;
        for (int i = 1; i < indicator.getChildCount(); i++) {
            if (indicator.getChildAt(i).getLayoutParams().width > indicator.getChildAt(widest).getLayoutParams().width) {
                widest = i;
            }
        }
        return widest;
    }

    /** A finger moves vertically in 10 px steps, 16 ms apart, rests and lifts; then the screen settles. */
    private static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // There is one move per 10 px, truncated. A 100 px drag gives 10 moves. Under 10 px there
        // are no moves, so steps is never used as a divisor.
        int steps = (int) Math.abs(toY - fromY) / 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            // Each move is placed at a fraction of the distance, so the last one lands exactly on
            // toY.
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger rests before lifting, so nothing flings.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * steps + 300, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * steps + 300, MotionEvent.ACTION_UP, x, toY, 0));
        // Two seconds of looper time let the scroll settle and any page load triggered by it
        // finish.
        idle(2000);
    }

    /** A horizontal swipe on a pager; its settling scroll is stepped as drawing would step it. */
    private static void swipe(ViewPager pager, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves 16 ms apart, then a lift at 160 ms, the same time as the last move.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, toX, y, 0));
        // Nothing is drawn here, so the settling scroll is advanced by calling computeScroll by
        // hand after each second of looper time. Three rounds let it reach its page.
        for (int i = 0; i < 3; i++) {
            idle(1000);
            pager.computeScroll();
        }
        idle(500);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
