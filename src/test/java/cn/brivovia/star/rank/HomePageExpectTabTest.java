/*
 * Drives the home's fourth tab, index 3, through framework notifications and taps, then checks the
 * tab's left icon by the resource it was made from. leftIcon reads that icon, and notifyCount
 * posts the unread-count notification. Each test first opens the home through HomePageSupport, and
 * the tests that need the tab pages wait for all four to exist. The guide-tips test depends on
 * order: the tips must be dismissed and idled so the preference is stored before the second
 * openHome.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.startup.init.prefs.PrefsManager;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the expect tab's unread dot, "show newest" and its one-time guide tips. */
public class HomePageExpectTabTest extends HomePageSupport {

    /**
     * Index 0 of getCompoundDrawables is the left drawable. A missing icon maps to 0, which no
     * resource id equals, so an assertion against any icon fails instead of throwing.
     */
    private int leftIcon() {
        Drawable left = this.home.expectRankTab.getCompoundDrawables()[0];
        return left == null ? 0 : shadowOf(left).getCreatedFromResId();
    }

    /**
     * Puts the count under the key "count", the key the expect tab reads. The assertions right
     * after each call read the icon without waiting, so they rely on the notification being
     * handled before sendNotification returns.
     */
    private static void notifyCount(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("star_expect_rank_message_change", bundle));
    }

    @Test
    public void unreadNoticesPutADotOnTheExpectTab() {
        // Signing in must come before openHome so the home asks the server for this user's unread
        // count. The dot arrives asynchronously, so the test waits instead of asserting at once.
        signIn();
        openHome();
        // the signed-in user has unread notices on the server
        waitFor(() -> leftIcon() == R.drawable.ng_star_icon_expect_rank_tab_reddot);
    }

    @Test
    public void noDotWithoutUnreadNoticesOrOnTheExpectTabItself() {
        openHome();
        // A count of 0 leaves the plain hot icon.
        notifyCount(0);
        assertEquals(R.drawable.ng_star_expect_rank_hot_icon, leftIcon());
        TabLayout tabs = this.home.getView().findViewById(R.id.tab_layout);
        // With the expect tab already selected, a count of 2 still leaves the hot icon, so the dot
        // never marks the tab the user is on.
        tabs.getTabAt(3).select();
        notifyCount(2);
        assertEquals(R.drawable.ng_star_expect_rank_hot_icon, leftIcon());
    }

    @Test
    public void showNewestSelectsTheExpectTabOnNewest() {
        openHome();
        // The show-newest notification is sent only once all four pages exist, so page 3 is there
        // to take the new rank type.
        waitFor(() -> this.home.fragments.size() == 4);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("star_expect_rank_message_show_newest", null));
        assertEquals(3, this.home.viewPager.getCurrentItem());
        // the newest item is picked from the menu, with its icon, as on the star rank page
        assertEquals(R.drawable.ng_star_expect_rank_new_icon, leftIcon());
        // Picking newest sets rankType 2 on the expect list page.
        assertEquals(2, ((ExpectRankListFragment) this.home.fragments.get(3)).rankType);
    }

    @Test
    public void aPickFromTheExpectTabMenuSetsTheTabIcon() {
        openHome();
        waitFor(() -> this.home.fragments.size() == 4);
        TabLayout tabs = this.home.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        ((View) this.home.expectRankTab.getParent()).performClick();
        // The latest popup window is the drop menu that the tap on the tab's parent opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.drop_menu_list)).performItemClick(null, 2, 3);
        // The item click at position 2 with id 3 picks the third menu entry. The menu closes
        // asynchronously, so the checks wait until it is hidden.
        waitFor(() -> !menu.isShowing());
        // The third entry gives rankType 3 and the burst icon.
        assertEquals(3, ((ExpectRankListFragment) this.home.fragments.get(3)).rankType);
        assertEquals(R.drawable.ng_star_expect_rank_burst_icon, leftIcon());
    }

    @Test
    public void guideTipsShowOnTheFirstVisitOnly() {
        openHome();
        TabLayout tabs = this.home.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        // The tips popup shows on the first selection of the expect tab; its content is a single
        // ImageView whose drawable is checked by resource.
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        assertEquals(R.drawable.ng_star_img_expect_rank_toast, shadowOf(((android.widget.ImageView) tips.getContentView()).getDrawable()).getCreatedFromResId());
        tips.dismiss();
        // Idling lets the dismissal run its handlers, so the shown flag is stored before it is
        // read.
        idleFor(100);
        assertTrue(PrefsManager.getInstance().getBoolean("prefs_key_star_expect_rank_guide_tips_show", false));

        // Finishing and reopening the home stands for a later visit, while the stored preference
        // stays.
        this.activity.finish();
        openHome();
        tabs = this.home.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Either no newer popup was created, so the latest is still the dismissed tips, or a newer
        // one is not showing; both mean no tips on the second visit.
        assertTrue(latest == tips || !latest.isShowing());
    }
}
