/*
 * Tests the fun news page opened through StarHelper.openFunNewsTab. Both tests start the app, open
 * the page with a type and wait until the top fragment is a StarFunNewsFragment with its view
 * created. The first test checks the tab names against string resources, the pager index, the url
 * of each child web page and the share dialog. The second test checks what happens for a type
 * outside the tab range.
 */
package cn.brivovia.star.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.star.rank.HomePageSupport;
import cn.brivovia.star.utils.StarHelper;

import com.aligame.gamemanager.supreme.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the fun news page: its web tabs, opened on the tab it is given. */
public class HomePageFunNewsTest extends HomePageSupport {

    @Test
    public void funNewsOpensOnTheGivenTabWithOneWebPageATab() {
        this.activity = startApp();
        StarHelper.openFunNewsTab(3);
        waitFor(() -> top() instanceof StarFunNewsFragment && top().getView() != null);
        StarFunNewsFragment funNews = (StarFunNewsFragment) top();
        TabLayout tabs = find(funNews.getView(), TabLayout.class);
        // Tab order matters: the tab at index i shows names[i] and its page loads
        // article.html?type=i, so type 3 is the fourth tab.
        int[] names = {R.string.star_wonderful_details_all, R.string.star_wonderful_details_sole, R.string.star_wonderful_details_online,
                R.string.star_wonderful_details_starbuck, R.string.star_wonderful_details_fire, R.string.star_wonderful_details_offline,
                R.string.star_wonderful_details_generalize};
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            assertEquals(this.activity.getString(names[i]), tabs.getTabAt(i).text.toString());
            urls.add(this.server.getBaseUrl() + "/web/star/club/article.html?type=" + i);
        }
        assertEquals(3, find(funNews.getView(), ViewPager.class).getCurrentItem());
        // all seven pages are kept, each on the article list of its type
        waitFor(() -> funNews.getChildFragmentManager().getFragments().size() == names.length);
        // The set comparison ignores page order. Each child fragment is cast to
        // SingleWebPageFragment to read its url argument.
        Set<String> loaded = new HashSet<>();
        for (Fragment page : funNews.getChildFragmentManager().getFragments()) {
            loaded.add(((SingleWebPageFragment) page).getBundleArguments().getString("url"));
        }
        assertEquals(urls, loaded);

        // The share button is found as the fourth child of the toolbar's second child, so a layout
        // change there breaks this lookup.
        SubToolBar toolBar = find(funNews.getView(), SubToolBar.class);
        ((ViewGroup) toolBar.getChildAt(1)).getChildAt(3).performClick();
        assertEquals(this.activity.getString(R.string.star_fun_news_share_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void funNewsOpensOnItsFirstTabForATypeItHasNoTabFor() {
        this.activity = startApp();
        // Type 9 has no tab, so the pager stays on index 0.
        StarHelper.openFunNewsTab(9);
        waitFor(() -> top() instanceof StarFunNewsFragment && top().getView() != null);
        assertEquals(0, find(top().getView(), ViewPager.class).getCurrentItem());
    }
}
