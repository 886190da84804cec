/*
 * Checks the expect list's header bar. The Mine tab's badge follows the server's unread notices
 * for user 10001, and the Create tab opens the create page with the list's burn config.
 */
package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.brivovia.star.notice.expect.ExpectNoticeFragment;
import cn.brivovia.star.rank.ExpectCreateFragment;
import cn.brivovia.star.rank.ExpectRankListFragment;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h1200dp")
public class ExpectHeaderBarTest extends ExpectPages {

    private static TextView tab(String title) {
        return text(root(), title);
    }

    private static boolean badged() {
        // The badge is the Mine label's right-hand compound drawable, index 2 in left, top, right,
        // bottom order.
        return tab("Mine").getCompoundDrawables()[2] != null;
    }

    /**
     * Counts notices addressed to user 10001 that are still unread, holding the server object's
     * lock as the other readers of its state do.
     */
    private int unread() {
        int count = 0;
        synchronized (this.server) {
            for (Object notice : this.server.state().getJSONArray("notifications")) {
                JSONObject n = (JSONObject) notice;
                count += n.getLongValue("toUcid") == 10001 && n.getIntValue("read") == 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void myNoticesShowsTheUnreadCountAndOpeningThemClearsIt() {
        signOut();
        ExpectRankListTest.openList(1);
        ExpectRankListTest.waitForCards(5);
        // While signed out there is no badge; it appears only after a signed-in user's count
        // request.
        assertTrue(!badged());
        signIn();
        // The rank pages that hold the list ask for the count when they open.
        ExpectRankService.getInstance().requestNotificationCount();
        waitFor(ExpectHeaderBarTest::badged);

        signOut();
        nextTap();
        click((android.view.View) tab("Mine").getParent());
        waitFor(() -> page() instanceof ExpectNoticeFragment);
        assertEquals(2, unread());
        host.get().onBackPressed();
        idle();
        assertTrue(page() instanceof ExpectRankListFragment);
        // Opening the notices marks them read on the server, but the badge only goes after the
        // next count request.
        waitFor(() -> unread() == 0);
        ExpectRankService.getInstance().requestNotificationCount();
        waitFor(() -> !badged());
    }

    @Test
    public void createOpensTheCreatePageWithTheListsBurnConfig() {
        signOut();
        ExpectRankListTest.openList(1);
        ExpectRankListTest.waitForCards(5);
        nextTap();
        click((android.view.View) tab("Create").getParent());
        assertTrue(page() instanceof ExpectCreateFragment);
        BurnConfig burn = ((ExpectCreateFragment) page()).getBundleArguments().getParcelable("key_burning");
        assertEquals(10, burn.content);
        assertEquals(5, burn.picture);
        // The create page has replaced the list, so no view with the Mine label remains.
        assertNull(text(root(), "Mine"));
    }
}
