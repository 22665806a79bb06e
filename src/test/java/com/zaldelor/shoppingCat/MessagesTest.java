/*
 * Follows a pushed message through the app. The push receiver stores it as a "notice" and sends it
 * on under the app's own action, with the text in the "message" extra. XiaoxiActivity shows the
 * latest notice, updates while open and clears notices on a long press. XitongXiaoxiActivity lists
 * notices newest first and reloads on refresh. DBManager is shared by all tests, so each test
 * starts with both news types deleted.
 */
package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldelor.shoppingCat.bean.News;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.XiaoxiActivity;
import com.zaldelor.shoppingCat.ui.activity.XitongXiaoxiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: push receiver -> stored notice -> XiaoxiActivity (latest, live, clear) -> XitongXiaoxiActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void noOldNotices() {
        // Stored news outlives a test, so both types are cleared to keep counts and "latest"
        // exact.
        DBManager.getDBManager().deleteNewsByType("notice");
        DBManager.getDBManager().deleteNewsByType("other");
    }

    @Test
    public void pushedMessageIsStoredAsNoticeAndRebroadcast() throws Exception {
        String msg = "push " + System.nanoTime();
        push(msg);
        assertEquals(msg, DBManager.getDBManager().selectNewsContentByType("notice"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the app's rebroadcast of the message just pushed.
        Intent news = sent.get(sent.size() - 1);
        assertEquals("com.shopCat.news.RECEIVER", news.getAction());
        assertEquals(msg, news.getStringExtra("message"));
    }

    @Test
    public void messagesScreenShowsLatestLiveClearsAndOpensList() throws Exception {
        AppTestSupport.server();
        push("old " + System.nanoTime());
        String latest = "latest " + System.nanoTime();
        push(latest);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_left).performClick();
        XiaoxiActivity screen = Robolectric.buildActivity(XiaoxiActivity.class, next(main, XiaoxiActivity.class)).setup().get();
        assertEquals(latest, text(screen, 0, R.id.tv_neirong));
        assertEquals("通知消息", text(screen, 0, R.id.tv_leibie));

        String live = "live " + System.nanoTime();
        push(live);
        assertEquals(live, text(screen, 0, R.id.tv_neirong));
        // the same action from a sender without the app's permission (as another app is) does not reach the screen
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] held = info.requestedPermissions;
        info.requestedPermissions = new String[0];
        app.sendBroadcast(new Intent("com.shopCat.news.RECEIVER").putExtra("message", "outside"));
        // The permissions are put back so later broadcasts in this test are delivered again.
        info.requestedPermissions = held;
        assertEquals(live, text(screen, 0, R.id.tv_neirong));

        row(screen, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("清空消息", dialog.getListView().getAdapter().getItem(0));
        // The first dialog item clears the notices, and the row then shows empty content.
        dialog.getListView().performItemClick(null, 0, 0);
        assertNull(DBManager.getDBManager().selectNewsContentByType("notice"));
        assertEquals("", text(screen, 0, R.id.tv_neirong));

        row(screen, 0).performClick();
        next(screen, XitongXiaoxiActivity.class);
    }

    @Test
    public void noticeListShowsEveryNoticeWithTimeAndPullReloads() throws Exception {
        String first = "first " + System.nanoTime();
        push(first);
        // An "other" row with a later time must not show in the notice list, which lists only
        // notices.
        DBManager.getDBManager().insertIntoNews(new News("other", "other", System.currentTimeMillis() + 1000));
        XitongXiaoxiActivity list = Robolectric.buildActivity(XitongXiaoxiActivity.class).setup().get();
        assertEquals(1, rv(list).getAdapter().getItemCount());
        assertEquals(first, text(list, 0, R.id.tv_neirong));
        // The time shows as hours, minutes and seconds followed by a space.
        assertTrue(text(list, 0, R.id.tv_shijian).matches("\\d\\d:\\d\\d:\\d\\d "));

        String second = "second " + System.nanoTime();
        push(second);
        // The open list does not update itself; only a refresh reloads it.
        assertEquals(1, rv(list).getAdapter().getItemCount());
        // What the SwipeRefreshLayout calls once a pull is let go (its spinner animation does not run here).
        list.onRefresh();
        assertEquals(2, rv(list).getAdapter().getItemCount());
        // Newest first: the second push is at row 0.
        assertEquals(second, text(list, 0, R.id.tv_neirong));
        assertEquals(first, text(list, 1, R.id.tv_neirong));
        assertEquals("notice", DBManager.getDBManager().queryNewsByType("notice").get(0).getType());
    }

    /** Delivers a message as the JPush stand-in does: its action and extra, to this package. */
    private static void push(String msg) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, msg));
        // Runs the receivers for the broadcast just sent.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2); // stored times (wall clock, ms) stay apart, so "latest" is well defined
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView rv(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_preffont);
    }

    private static android.view.View row(Activity activity, int position) {
        // Lets the list lay out its rows so the view holder lookup does not return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }
}
