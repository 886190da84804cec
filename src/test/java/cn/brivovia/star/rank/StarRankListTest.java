/*
 * Drives the star rank list through the screen as a user would, against the test server's data. It
 * opens the tab "2-6" and checks its rows, paging and the end-of-list footer. It then covers
 * sign-in, follow and unfollow, a tap on a row, and the cache written on leaving. Each test opens
 * its own rank page through the support class, so state such as sign-in or a cache entry is set up
 * inside the test that needs it.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.star.rank.widget.StarItemView;
import cn.brivovia.star.tribe.StarClubFragment;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: a rank list page - the server's ranks page by page, its rows, follow and account changes,
 * a tap on a row, and the cache of the rows.
 */
public class StarRankListTest extends RankPageSupport {

    @Test
    public void listShowsTheRanksByFlowersAndLoadsMoreUntilTheEnd() {
        StarRankListFragment total = showTab(openRankPage(), "2-6");

        List<StarItemView> rows = rows(total);
        // The first page holds ten ranks ordered by flowers: 林夕 leads with 831 and 米粒 is tenth.
        assertEquals(10, rows.size());
        assertEquals("林夕", rows.get(0).nameText.getText().toString());
        assertEquals("831", rows.get(0).roseCountText.getText().toString());
        assertEquals("米粒", rows.get(9).nameText.getText().toString());
        // The top three wear icons, the others their place; a star without sign-in level hides it.
        assertEquals(View.VISIBLE, rows.get(2).rankImage.getVisibility());
        assertEquals("4", rows.get(3).rankText.getText().toString());
        // The sign-in level sits inside a parent view, and the parent's visibility is what
        // changes, so the check goes one level up.
        assertEquals(View.VISIBLE, ((View) rows.get(0).signLevelText.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) rows.get(3).signLevelText.getParent()).getVisibility());

        // Scrolling to position 10, just past the first page of ten, starts the next page load.
        // The list then grows to 12 ranks, so the server holds two stars beyond the first page.
        total.getRecyclerView().scrollToPosition(10);
        rows(total, 300);
        waitFor(() -> ranks(total).size() == 12);
        assertEquals("白露", rows(total).get(11).nameText.getText().toString());
        total.getRecyclerView().scrollToPosition(12);
        rows(total, 300);
        // After scrolling past all 12 rows there is no further page, so the load-more footer stays
        // visible with the library's "loaded, no more" text.
        LoadMoreDefaultFooterView footer = footer((ViewGroup) total.getView());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more),
                ((TextView) footer.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view)).getText().toString());
    }

    @Test
    public void signInReloadsFollowUpdatesTheRowAndATapOpensTheStar() {
        StarRankShowFragment page = openRankPage();
        StarRankListFragment total = showTab(page, "2-6");
        assertEquals("Follow", row(total, "林夕").followButton.getText().toString());

        // The sign-in's account change reloads the list with the user's follows.
        signIn();
        // After sign-in 林夕 turns to Following while 苏晴 still reads Follow, so the reload reflects
        // the signed-in user's own follows rather than changing every button.
        waitFor(() -> row(total, "林夕").followButton.getText().toString().equals("Following"));
        assertEquals("Follow", row(total, "苏晴").followButton.getText().toString());

        row(total, "苏晴").followButton.performClick();
        waitFor(() -> row(total, "苏晴").followButton.getText().toString().equals("Following"));
        // User 10001 is the signed-in user and 苏晴 is star 20002, so the server's follow record
        // must change along with the button.
        assertTrue(follows(10001, 20002));
        // A tap on a followed star's button unfollows it.
        row(total, "苏晴").followButton.performClick();
        waitFor(() -> row(total, "苏晴").followButton.getText().toString().equals("Follow"));
        assertFalse(follows(10001, 20002));

        // 陈默 is star 20003 at rank 3, and the opened star page receives both values in its
        // arguments.
        row(total, "陈默").performClick();
        waitFor(() -> page(page.getActivity(), StarClubFragment.class) != null);
        StarClubFragment star = (StarClubFragment) page(page.getActivity(), StarClubFragment.class);
        assertEquals(20003, star.getBundleArguments().getLong("starUcid"));
        assertEquals(3, star.getBundleArguments().getInt("order_num"));
    }

    @Test
    public void aSignedInUsersRowsAreCachedOnLeavingAndShownOnTheNextVisit() {
        signIn();
        StarRankShowFragment page = openRankPage();
        showTab(page, "2-6");
        FragmentActivity activity = page.getActivity();
        destroy(activity);
        // The entry is keyed by the tab's type index, here star_rank_cache_2-6, and is written as
        // the page goes away, so the test waits for it instead of checking at once.
        waitFor(() -> CacheManager.getInstance().get("star_rank_cache_2-6") != null);

        // With the server out of reach the next visit still shows the cached rows.
        System.setProperty("star.api.host", "http://127.0.0.1:1");
        StarRankListFragment total = showTab(openRankPage(), "2-6");
        assertEquals("林夕", rows(total).get(0).nameText.getText().toString());
        assertEquals(10, ranks(total).size());
    }

    @Test
    public void aSignedOutUsersRowsAreNotCached() {
        StarRankShowFragment page = openRankPage();
        showTab(page, "2-6");
        destroy(page.getActivity());
        // Confirms that the page really went away before the cache is checked, so an empty cache
        // comes from the signed-out state and not from a page that never left.
        assertTrue(page.isDetached() || page.getActivity() == null);
        assertNull(CacheManager.getInstance().get("star_rank_cache_2-6"));
    }

    /**
     * Finds the load-more footer by a depth-first search of the view tree, returning the first
     * match, or null when no descendant is one.
     */
    private static LoadMoreDefaultFooterView footer(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LoadMoreDefaultFooterView) {
                return (LoadMoreDefaultFooterView) child;
            }
            if (child instanceof ViewGroup && footer((ViewGroup) child) != null) {
                return footer((ViewGroup) child);
            }
        }
        return null;
    }
}
