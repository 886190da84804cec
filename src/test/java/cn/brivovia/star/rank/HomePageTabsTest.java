/*
 * Covers the home's four rank tabs, the collapsing AppBarLayout header, pull to refresh and the
 * tool bar's title, back and more buttons. layOut gives a view a fixed 480×100 px frame so
 * RecyclerView positions can be read. collapseHeader closes the app bar without animation and
 * idles so its listeners run. The tests read widget fields directly and follow tab changes through
 * home.viewPager and home.currentIndex.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.star.club.view.HeaderNavigationBar;
import cn.brivovia.star.rank.widget.SliderBannerView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 2: the rank tabs, the collapsing header, pull to refresh and the tool bar. */
public class HomePageTabsTest extends HomePageSupport {

    /**
     * A 100 px tall frame shows only a few rows, so the first visible position reflects how far
     * the list is scrolled.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 100);
    }

    private void collapseHeader() {
        AppBarLayout appBar = this.home.getView().findViewById(R.id.appbar_layout);
        appBar.setExpanded(false, false);
        idleFor(100);
    }

    @Test
    public void rankTabsShowTheirPagesAndSwitch() {
        openHome();
        TabLayout tabs = this.home.getView().findViewById(R.id.tab_layout);
        // Expected tab titles, in tab order.
        int[] names = {R.string.star_rank_instantaneity, R.string.star_ran_hot, R.string.star_rank_week, R.string.star_rank_expect};
        for (int i = 0; i < names.length; i++) {
            assertEquals(this.activity.getString(names[i]), tabs.getTabAt(i).text.toString());
        }
        // every tab keeps its page: rank lists, the hot event web page and the expect rank
        waitFor(() -> this.home.fragments.size() == 4);
        assertTrue(this.home.fragments.get(0) instanceof StarRankListFragment);
        assertTrue(this.home.fragments.get(1) instanceof HotEventFragment);
        assertTrue(this.home.fragments.get(2) instanceof StarRankListFragment);
        assertTrue(this.home.fragments.get(3) instanceof ExpectRankListFragment);

        // Selecting tab 2 moves both the pager and the home's currentIndex.
        tabs.getTabAt(2).select();
        assertEquals(2, this.home.viewPager.getCurrentItem());
        assertEquals(2, this.home.currentIndex);
    }

    @Test
    public void collapsingTheHeaderFadesInTheTitleAndTheHeaderBar() {
        openHome();
        SubToolBar toolBar = this.home.getView().findViewById(R.id.toolbar);
        HeaderNavigationBar headerBar = this.home.getView().findViewById(R.id.header_tab_bar);
        SliderBannerView banner = this.home.getView().findViewById(R.id.image_text_top_banner);
        // With the header expanded, the title is fully transparent and the header bar is gone.
        assertEquals(0f, toolBar.titleView.getAlpha(), 0f);
        assertEquals(View.GONE, headerBar.getVisibility());

        collapseHeader();
        assertEquals(1f, toolBar.titleView.getAlpha(), 0f);
        assertEquals(View.VISIBLE, headerBar.getVisibility());
        assertEquals(1f, headerBar.getAlpha(), 0f);
        // the banners stop playing while they cannot be seen
        int shown = banner.viewPager.getCurrentItem();
        // Idling 6 s, time for two 3 s page turns, leaves the shown item unchanged.
        idleFor(6000);
        assertEquals(shown, banner.viewPager.getCurrentItem());
    }

    @Test
    public void pullingDownReloadsTheHeaderAndThePage() {
        openHome();
        SliderBannerView banner = this.home.getView().findViewById(R.id.image_text_top_banner);
        // Three banners give five pager items; after one is removed from the server state, the
        // refresh leaves four items and two dots.
        assertEquals(5, banner.viewPager.getAdapter().getCount());
        this.server.state().getJSONArray("banners").remove(0);

        PtrFrameLayout refresh = this.home.getView().findViewById(R.id.load_more_grid_frame);
        // autoRefresh starts a refresh as a pull would, reloading the header from the server.
        refresh.autoRefresh(true);
        waitFor(() -> banner.viewPager.getAdapter().getCount() == 4);
        assertEquals(2, banner.indicatorLayout.getChildCount());
    }

    @Test
    public void pullIsAllowedOnlyOnARefreshableTabWithTheHeaderOpen() {
        openHome();
        waitFor(() -> this.home.fragments.size() == 4);
        PtrFrameLayout refresh = this.home.getView().findViewById(R.id.load_more_grid_frame);
        // The handler is built on the home directly; checkCanDoRefresh decides from the home's
        // state, here with null content and header views.
        ListPagesRefreshHandler handler = new ListPagesRefreshHandler(this.home);
        // the instant rank is not refreshed by a pull
        assertFalse(handler.checkCanDoRefresh(refresh, null, null));
        TabLayout tabs = this.home.getView().findViewById(R.id.tab_layout);
        // Tab 2 allows a pull with the header open, and collapsing the header forbids it again.
        tabs.getTabAt(2).select();
        assertTrue(handler.checkCanDoRefresh(refresh, null, null));
        collapseHeader();
        assertFalse(handler.checkCanDoRefresh(refresh, null, null));
    }

    @Test
    public void moreMenuSharesTheRankPage() {
        openHome();
        SubToolBar toolBar = this.home.getView().findViewById(R.id.toolbar);
        ((ViewGroup) toolBar.getChildAt(1)).getChildAt(3).performClick();
        // The popup menu is the one the more button just opened; its first item opens the share
        // sheet, whose message holds the share link for tab 1-4 with the page link encoded as
        // target.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(this.activity.getString(R.string.star_rank_share_title), shadowOf(sheet).getTitle().toString());
        assertTrue(shadowOf(sheet).getMessage().toString().contains("http://web.portal.example/star/rank/share.html?from=app&tab=1-4&target="
                + Uri.encode("http://web.portal.example/star/rank/index.html?from=share&tab=1-4")));
    }

    @Test
    public void toolbarTitleScrollsThePageUpAndBackLeaves() {
        openHome();
        final List<Notification> heard = new ArrayList<>();
        // The listener records each header-bar click notification, so the test can count them.
        FrameworkFacade.getInstance().getEnvironment().registerNotification("sns_star_rank_handle_click_headerbar", new INotify() {
            @Override
            public void onNotify(Notification notification) {
                heard.add(notification);
            }
        });
        SubToolBar toolBar = this.home.getView().findViewById(R.id.toolbar);
        assertEquals(this.activity.getString(R.string.star_rank_title_top_rank), toolBar.titleView.getText().toString());
        StarRankListFragment page = (StarRankListFragment) this.home.fragments.get(0);
        // More than two items are needed so that scrolling to the last one pushes the first row
        // out of the 100 px frame.
        waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() > 2);
        page.getRecyclerView().scrollToPosition(page.getRecyclerView().getAdapter().getItemCount() - 1);
        layOut(page.getRecyclerView());
        assertTrue(((LinearLayoutManager) page.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // A title tap sends one notification carrying rank_type "1-4" for the current tab and
        // scrolls its list back to the top.
        toolBar.titleView.performClick();
        assertEquals(1, heard.size());
        assertEquals("1-4", heard.get(0).bundleData.getString("rank_type"));
        // the current tab's list is back at its top
        layOut(page.getRecyclerView());
        assertEquals(0, ((LinearLayoutManager) page.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition());

        // The first child of the tool bar's button group is back; the finish goes through the main
        // looper, so the test idles before checking it.
        ViewGroup bar = (ViewGroup) toolBar.getChildAt(1);
        bar.getChildAt(0).performClick();
        idleFor(100);
        assertTrue(this.activity.isFinishing());
    }
}
