/*
 * Launches MainActivity and checks its title-bar links and four bottom tabs. Each tab's fragment
 * is found by the tag "tab" plus its index. After each tap, the tapped tab's fragment must be of
 * its class and visible. Every fragment made earlier must be hidden, and home is shown again as
 * the same instance.
 */
package com.zaldelor.shoppingCat;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.SearchActivity;
import com.zaldelor.shoppingCat.ui.activity.XiaoxiActivity;
import com.zaldelor.shoppingCat.ui.fragement.CollectionFragment;
import com.zaldelor.shoppingCat.ui.fragement.FenLeiFragment;
import com.zaldelor.shoppingCat.ui.fragement.PersonalCenterFragment;
import com.zaldelor.shoppingCat.ui.fragement.ZhuyeMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTitleBarAndSwitchesTheFourTabs() {
        AppTestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("消息", ((TextView) activity.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(XiaoxiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] tabs = {R.id.rb_shouye, R.id.rb_fenlei, R.id.rb_shoucang, R.id.rb_wode};
        Class<?>[] fragments = {ZhuyeMainFragment.class, FenLeiFragment.class, CollectionFragment.class,
                PersonalCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // The condition holds at once; the call is there for the queued main-thread work it
            // lets run, so the tab switch is applied before the lookups.
            AppTestSupport.waitUntil(() -> true);
            for (int j = 0; j < tabs.length; j++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tab" + j);
                if (j == i) {
                    assertTrue(fragments[j].isInstance(fragment));
                    assertTrue(fragment.isVisible());
                    assertEquals(View.VISIBLE, fragment.getView().getVisibility());
                } else if (fragment != null) {
                    assertFalse(fragment.isVisible());
                }
            }
        }
        // a tab shown again is the same fragment, not a second one
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        activity.findViewById(R.id.rb_shouye).performClick();
        AppTestSupport.waitUntil(() -> true);
        // Reference equality checks that showing home again reuses its fragment.
        assertTrue(home == activity.getSupportFragmentManager().findFragmentByTag("tab0") && home.isVisible());
    }
}
