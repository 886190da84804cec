/*
 * Drives the star home page through the openStar and openLoaded helpers and checks its header,
 * tabs, state view and pull-to-refresh against the backend state held in server. A test that
 * changes that state does so inside synchronized (server), then starts a reload with a retry click
 * or an automatic pull. Loading finishes asynchronously, so each result is polled with waitFor
 * rather than asserted at once.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.aligame.gamemanager.supreme.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

public class StarClubPageTest extends StarClubTestBase {

    @Test
    public void theStarHomeShowsTheStarAndOpensOnTheTabItWasAskedFor() {
        signIn();
        // The tag "star_rank" selects the second tab, which is why the pager's current item is
        // checked to be 1 at the end.
        StarClubFragment page = openLoaded(20001, "star_rank");
        Context context = page.getContext();
        View root = page.getView();
        assertEquals("林夕", text(root, R.id.tv_star_home_name));
        assertEquals(context.getString(R.string.star_fans_count, "3"), text(root, R.id.tv_star_home_fans_count));
        assertEquals(context.getString(R.string.rank_text, 1), text(root, R.id.tv_star_rank));
        assertEquals("3", text(root, R.id.tv_sign_count));
        assertEquals("签到", text(root, R.id.tv_sign_status));
        // The expected tab order is posts, rank, guild, group, and index i of titles must match
        // tab i.
        int[] titles = {R.string.title_forum_post, R.string.title_star_rank, R.string.title_fans_guild, R.string.title_im_group};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(context.getString(titles[i]), page.tabLayout.getTabAt(i).text.toString());
        }
        assertEquals(1, page.viewPager.getCurrentItem());
    }

    @Test
    public void aRankRowsOrderNumberReplacesTheServersRank() {
        Bundle args = new Bundle();
        args.putLong("starUcid", 20003);
        // An order_num in the arguments replaces the rank the server reports, so the header reads
        // rank 7; with no tag, the pager stays on tab 0.
        args.putInt("order_num", 7);
        StarClubFragment page = openStar(args);
        waitFor(() -> page.starModel.starInfo != null);
        assertEquals(page.getString(R.string.rank_text, 7), text(page.getView(), R.id.tv_star_rank));
        assertEquals(0, page.viewPager.getCurrentItem());
    }

    @Test
    public void withoutAStarThePageIsEmpty() {
        // A star id of 0 means there is no star, so the state view shows its empty text and no
        // tabs are added.
        StarClubFragment page = openStar(0, null);
        assertTrue(shows(page.stateView, "暂无内容"));
        assertEquals(0, page.getTabCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryLoadsAgain() {
        StarClubFragment page = openStar(20099, null);
        // Star 20099 is not yet in the server's stars, so the first load fails and the error view
        // appears.
        waitFor(() -> page.stateView.getErrorView().getVisibility() == View.VISIBLE);
        // The star is added under the server's lock, so the retry now succeeds; the header name
        // changes only after the reload.
        synchronized (this.server) {
            this.server.state().getJSONArray("stars").add(JSON.parseObject(
                    "{\"ucid\": 20099, \"userName\": \"新星\", \"forumId\": 599, \"boardName\": \"新星吧\"}"));
        }
        page.stateView.getErrorView().performClick();
        waitFor(() -> "新星".equals(text(page.getView(), R.id.tv_star_home_name)));
        assertEquals(View.GONE, page.stateView.getErrorView().getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheHeaderAgain() {
        StarClubFragment page = openLoaded(20002, null);
        assertEquals(page.getString(R.string.star_fans_count, "1"), text(page.getView(), R.id.tv_star_home_fans_count));
        synchronized (this.server) {
            // A new follow pair (user 10004, star 20002) raises the star's fan count from 1 to 2
            // once the header reloads.
            this.server.state().getJSONArray("follows").add(new JSONArray().fluentAdd(10004).fluentAdd(20002));
        }
        // the posts tab, at its top, lets the pull through
        assertTrue(new StarClubRefreshHandler(page).checkCanDoRefresh(page.pullRefresh, null, null));
        // autoRefresh starts the pull without a drag, and the header reload ends later, so the
        // test waits for the new count.
        page.pullRefresh.autoRefresh(true);
        waitFor(() -> page.getString(R.string.star_fans_count, "2").equals(text(page.getView(), R.id.tv_star_home_fans_count)));
    }
}
