/*
 * Checks the header the home builds from the test server's state: the looping banner carousel, the
 * top-article strip, the navigation bar and the header tab bar. Expected counts come from
 * server.state(), so they follow whatever the fixture holds. Helpers read widget fields directly
 * and use reflection for ViewPager's hidden page position and for DynamicConfigCenter's config.
 * playUntil advances the main looper clock to let the carousel turn. After each click that opens a
 * page, the test waits on top() and then presses back, waiting until the home is on top again
 * before the next step.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.star.club.StarFunNewsFragment;
import cn.brivovia.star.club.view.NavigationBar;
import cn.brivovia.star.rank.widget.SliderBannerView;
import cn.brivovia.star.widget.PanelHeaderView;

import com.aligame.gamemanager.supreme.R;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the home's header from the backend: banners, top articles, navigation bars. */
public class HomePageHeaderTest extends HomePageSupport {

    /** The view of the pager's current page. */
    private static View bannerPage(SliderBannerView banner) throws ReflectiveOperationException {
        // ViewPager keeps each child's page index in a non-public position field of its
        // LayoutParams. Matching that index to getCurrentItem finds the visible page, because
        // child order need not follow page order.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < banner.viewPager.getChildCount(); i++) {
            View page = banner.viewPager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == banner.viewPager.getCurrentItem()) {
                return page;
            }
        }
        // Reached only when no child holds the current item, for example before the pager has laid
        // out its pages.
        throw new AssertionError("no page shown");
    }

    private static boolean dotSelected(SliderBannerView banner, int index) {
        // A dot counts as selected when its background was inflated from the banner's
        // selectedIndicatorRes.
        return shadowOf(banner.indicatorLayout.getChildAt(index).getBackground()).getCreatedFromResId() == banner.selectedIndicatorRes;
    }

    /** Lets the carousel play, a page each 3 s, until it shows the item. */
    private static void playUntil(SliderBannerView banner, int item) {
        // Seven half-second steps give 3.5 s, enough for one 3 s page turn with slack. The loop
        // stops as soon as the item shows, and the assertion reports a carousel that never got
        // there.
        for (int i = 0; i < 7 && banner.viewPager.getCurrentItem() != item; i++) {
            idleFor(500);
        }
        assertEquals(item, banner.viewPager.getCurrentItem());
    }

    @Test
    public void bannersPlayInALoopAndOpenTheirLinks() throws Exception {
        openHome();
        SliderBannerView banner = this.home.getView().findViewById(R.id.image_text_top_banner);
        int banners = this.server.state().getJSONArray("banners").size();
        // The adapter holds two pages beyond the banners so the loop can wrap: with 3 banners the
        // count is 5, the first real banner sits at item 1, and the indicator has one dot per
        // banner.
        assertEquals(banners + 2, banner.viewPager.getAdapter().getCount());
        assertEquals(banners, banner.indicatorLayout.getChildCount());
        assertEquals(1, banner.viewPager.getCurrentItem());
        assertTrue(dotSelected(banner, 0));

        // Item 2 is the second banner, so dot 1 is selected.
        playUntil(banner, 2);
        assertTrue(dotSelected(banner, 1));
        // the second banner is a video: it plays in the video player
        bannerPage(banner).performClick();
        // getNextStartedActivity returns the intent the click started and consumes it.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(this.server.getBaseUrl() + "/files/video2.mp4", video.getDataString());
        playUntil(banner, 3);
        // past the last banner the carousel starts again at the first
        playUntil(banner, 1);
        assertTrue(dotSelected(banner, 0));

        // Back on item 1, the first banner opens its link as a web page fragment on top of the
        // home, not as a new activity.
        bannerPage(banner).performClick();
        waitFor(() -> top() instanceof SingleWebPageFragment);
        String url = ((SingleWebPageFragment) top()).getBundleArguments().getString("url");
        assertEquals(this.server.getBaseUrl() + "/web/star/club/article.html?type=1", url);
    }

    @Test
    public void topArticlesOpenTheArticleOrTheTabOfTheirType() {
        openHome();
        PanelHeaderView articlesHeader = this.home.getView().findViewById(R.id.panel_article_header);
        assertEquals(this.activity.getString(R.string.star_rank_title_top_article), articlesHeader.descText.getText().toString());
        PanelHeaderView rankHeader = this.home.getView().findViewById(R.id.panel_rank_header);
        // The rank panel's header hides its arrow, while the article header shows the top-article
        // title.
        assertEquals(View.GONE, rankHeader.arrowView.getVisibility());
        RecyclerView articles = this.home.getView().findViewById(R.id.star_rank_image_text_banner);
        // One card per top article in the server state.
        assertEquals(this.server.state().getJSONArray("topArticles").size(), articles.getAdapter().getItemCount());
        // RecyclerView creates no view holders until it is measured and laid out; a 480×300 px
        // frame is enough to hold the card at position 1.
        articles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        articles.layout(0, 0, 480, 300);
        View card = articles.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("苏晴片场探班", ((TextView) card.findViewById(R.id.tx_title)).getText().toString());
        // The type label under the card's title is clickable on its own, apart from the card.
        TextView label = card.findViewById(R.id.tx_content_type);
        assertEquals(this.activity.getString(R.string.star_wonderful_details_online), label.getText().toString());

        // The card opens the article page with its type in the URL.
        card.performClick();
        waitFor(() -> top() instanceof SingleWebPageFragment);
        assertEquals(this.server.getBaseUrl() + "/web/star/club/article.html?type=12", ((SingleWebPageFragment) top()).getBundleArguments().getString("url"));
        // Returning to the home first keeps top() pointing at the page the label opens next.
        this.activity.onBackPressed();
        waitFor(() -> top() == this.home);

        label.performClick();
        waitFor(() -> top() instanceof StarFunNewsFragment);
        // the label of type 2 opens the fun news page on the tab of that type
        assertEquals(2, find(top().getView(), ViewPager.class).getCurrentItem());
    }

    @Test
    public void myTabSignsInThenOpensThePersonalPageAndShowsTheUsersClub() {
        openHome();
        NavigationBar navigation = this.home.getView().findViewById(R.id.navigation_bar);
        // Three navigation tabs, the third being "my"; its title has no right-hand drawable before
        // the visit.
        assertEquals(3, navigation.getChildCount());
        View my = navigation.getChildAt(2);
        TextView myTitle = my.findViewById(R.id.tv_tab_title);
        assertEquals(this.activity.getString(R.string.star_club_navigation_tab_my), myTitle.getText().toString());
        assertNull(myTitle.getCompoundDrawables()[2]);

        // The tap ends on the personal web page; the badge checked after going back shows the user
        // is signed in by then.
        my.performClick();
        waitFor(() -> top() instanceof SingleWebPageFragment);
        assertEquals(this.server.getBaseUrl() + "/web/star/club/person.html", ((SingleWebPageFragment) top()).getBundleArguments().getString("url"));
        // signed in now, the user who follows stars has the badge on "my" back on the home
        this.activity.onBackPressed();
        waitFor(() -> top() == this.home && myTitle.getCompoundDrawables()[2] != null);
    }

    @Test
    public void theRankTabsNewBadgeShowsOnceWhenItsVersionGoesFromNineToTen() throws Exception {
        openHome();
        NavigationBar.NavigationTabView rankTab = (NavigationBar.NavigationTabView) ((NavigationBar) this.home.getView().findViewById(R.id.navigation_bar)).getChildAt(0);
        // DynamicConfigCenter's private config JSON is edited in place, so the remote value is set
        // without a fetch. The finally block removes the key so later tests see the config without
        // it.
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        JSONObject settings = (JSONObject) config.get(DynamicConfigCenter.getInstance());
        // Stored version 9 against remote 10: the first refresh shows the badge and stores 10, and
        // the second sees equal versions and hides it.
        AppEnvironment.getInstance().getPreferences().putString("star_tab_rank", "9");
        settings.put("star_tab_rank", "10");
        try {
            rankTab.refreshNewBadge();
            assertEquals(View.VISIBLE, rankTab.findViewById(R.id.tv_new).getVisibility());
            assertEquals("10", AppEnvironment.getInstance().getPreferences().getString("star_tab_rank", ""));
            rankTab.refreshNewBadge();
            assertEquals(View.GONE, rankTab.findViewById(R.id.tv_new).getVisibility());
        } finally {
            settings.remove("star_tab_rank");
        }
    }

    @Test
    public void rankTabAndHeaderBarOpenThePagesOfTheirItems() {
        openHome();
        NavigationBar navigation = this.home.getView().findViewById(R.id.navigation_bar);
        // The first navigation tab opens the star rank page. The wait also needs its view, so the
        // back press comes after the page is created.
        navigation.getChildAt(0).performClick();
        waitFor(() -> top() instanceof StarRankShowFragment && top().getView() != null);
        this.activity.onBackPressed();
        waitFor(() -> top() == this.home);

        ViewGroup headerBar = this.home.getView().findViewById(R.id.header_tab_bar);
        // Four items in the header tab bar; the first opens the fun news page.
        assertEquals(4, headerBar.getChildCount());
        headerBar.getChildAt(0).performClick();
        waitFor(() -> top() instanceof StarFunNewsFragment);
    }
}
