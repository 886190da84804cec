package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Job 1: the star rank page - its tabs, the expect tab's menu, the toolbar and pull-to-refresh.
 */
public class StarRankPageTest extends RankPageSupport {

    @Test
    public void rankPageShowsTheDefaultTabsAndTheExpectMenuSwitchesTheList() {
        StarRankShowFragment page = openRankPage();

        TabLayout tabs = (TabLayout) page.getView().findViewById(R.id.tabs);
        int[] titles = {R.string.star_rank_expect, R.string.star_ran_hot, R.string.star_rank_instantaneity,
                R.string.star_rank_week, R.string.star_rank_month, R.string.star_rank_all};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(RuntimeEnvironment.getApplication().getString(titles[i]), tabs.getTabAt(i).text.toString());
        }
        SubToolBar toolBar = (SubToolBar) page.getView().findViewById(R.id.sub_toolbar);
        assertEquals("Star rank", toolBar.titleView.getText().toString());

        // Tapping the selected expect tab again opens its menu; "newest" switches the expect list.
        ((View) page.expectRankTab.getParent()).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ListView) menu.getContentView().findViewById(R.id.drop_menu_list)).performItemClick(null, 1, 1);
        waitFor(() -> !menu.isShowing());
        assertEquals(2, ((ExpectRankListFragment) page.fragmentCache.get(0)).rankType);
    }

    /** The tool bar's more button: the last of its buttons. */
    static View moreButton(StarRankShowFragment page) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.sub_toolbar)).getChildAt(1);
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    @Test
    public void toolbarScrollsUpAndSharesAndAPullReloadsTheList() {
        StarRankShowFragment page = openRankPage();
        StarRankListFragment total = showTab(page, "2-6");

        LinearLayoutManager layout = (LinearLayoutManager) total.getRecyclerView().getLayoutManager();
        total.getRecyclerView().scrollToPosition(10);
        rows(total, 300);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        ((SubToolBar) page.getView().findViewById(R.id.sub_toolbar)).titleView.performClick();
        rows(total, 300);
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // The more button's menu shares the rank.
        moreButton(page).performClick();
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(0));
        assertEquals("Star rank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Meanwhile 程橙 gets 1000 flowers more; a finger pull shows her first.
        this.server.state().getJSONArray("stars").getJSONObject(10).put("flowers", 1030);
        PtrFrameLayout ptr = (PtrFrameLayout) page.getView().findViewById(R.id.ptr_layout);
        for (int y = 0; y <= 600; y += 50) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 240, 100 + y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 650, MotionEvent.ACTION_UP, 240, 700, 0));
        assertTrue(ptr.isRefreshing());
        // The page reloads; once its first page is back the pull ends and the header goes up.
        // The header moves a frame at a time: the looper runs one task, then the clock moves on.
        long end = System.currentTimeMillis() + 10000;
        while ((ptr.isRefreshing() || ptr.getContentView().getTop() != 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        assertFalse(ptr.isRefreshing());
        assertEquals("程橙", ranks(total).get(0).userName);
    }
}
