/*
 * Calls the rank controller through framework messages and requests, as other screens would, and
 * checks both the bundles it returns and the test server's state afterwards. Requests use keys
 * such as ucid and count. Answers carry result and bundle_data, plus result_failed_error_code or
 * result_failed_error_msg on failure. The signed-in user 10001 starts with 3 flowers and no gold
 * coins, and the handsel and buy tests count down from there. The static pendingShareId links a
 * share started on a list to the controller's later report of it.
 */
package cn.brivovia.star.rank.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.brivovia.gamemanager.BrivoviaBizActivity;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.star.StarTestSupport;
import cn.brivovia.star.rank.StarRankListPagesFragment;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StarRankControllerTest extends StarTestSupport {

    /**
     * Builds a handsel_flower request that gives count flowers to the star with the given ucid,
     * and returns the controller's answer bundle.
     */
    private static Bundle handsel(long starUcid, int count) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", starUcid);
        bundle.putInt("count", count);
        return request("handsel_flower", bundle);
    }

    /**
     * Builds a buy_flower request for count flowers, paid for with the user's gold coins on the
     * server.
     */
    private static Bundle buy(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        return request("buy_flower", bundle);
    }

    @Test
    public void theStartOpensTheStarAllianceHomeOnce() {
        BrivoviaBizActivity activity = startApp();
        FrameworkFacade.getInstance().getEnvironment().sendMessage("to_star_rank_fragment", null);
        waitFor(() -> true);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The star rank message opens the pages fragment under its class name, with a single entry
        // on the back stack.
        assertTrue(fragments.findFragmentByTag(StarRankListPagesFragment.class.getName()).isVisible());
        assertEquals(1, fragments.getBackStackEntryCount());
    }

    @Test
    public void userFlowerInfoComesFromTheServer() {
        signIn();
        Bundle result = request("get_user_flower_info", new Bundle());
        assertTrue(result.getBoolean("result"));
        // A fresh signed-in user has 3 flowers and 0 coins; the auto-flower interval only needs to
        // be positive.
        assertEquals(3, result.getInt("count"));
        UserFlowerInfo info = result.getParcelable("bundle_data");
        assertEquals(0, info.getGoldCoin());
        assertTrue(info.getAutoFlowerInternal() > 0);
    }

    @Test
    public void handselFlowerMovesAFlowerFromTheUserToTheStar() {
        signIn();
        final List<Notification> heard = new ArrayList<>();
        FrameworkFacade.getInstance().getEnvironment().registerNotification("notify_handsel_flower_success", new INotify() {
            @Override
            public void onNotify(Notification notification) {
                heard.add(notification);
            }
        });
        int starBefore = this.server.starFlowers(20003);
        Bundle result = handsel(20003, 1);
        assertTrue(result.getBoolean("result"));
        assertEquals(20003, result.getLong("ucid"));
        assertEquals(1, result.getInt("count"));
        // Giving 1 of the user's 3 flowers leaves 2, both in the answer and on the server. The
        // star's count rises by exactly 1, and the success notification is heard once.
        assertEquals(2, ((UserFlowerInfoEx) result.getParcelable("bundle_data")).getData().getFlowerCount());
        assertEquals(starBefore + 1, this.server.starFlowers(20003));
        assertEquals(2, this.server.userFlowers(10001));
        assertEquals(1, heard.size());
    }

    @Test
    public void handselWithNoFlowersLeftReportsTheServerError() {
        signIn();
        // Three gifts of one flower use up all 3 flowers, so the fourth is refused and the
        // server's error code is passed back in the answer.
        for (int i = 0; i < 3; i++) {
            assertTrue(handsel(20002, 1).getBoolean("result"));
        }
        Bundle result = handsel(20002, 1);
        assertFalse(result.getBoolean("result"));
        assertEquals(5000030, result.getInt("result_failed_error_code"));
        assertEquals(0, this.server.userFlowers(10001));
    }

    @Test
    public void buyingIsRefusedWithoutCoinsAndWorksWithThem() {
        signIn();
        // Giving 2 flowers first leaves 1, so the test can show that the refused buy does not
        // change the count.
        handsel(20002, 2);
        Bundle refused = buy(1);
        assertFalse(refused.getBoolean("result"));
        assertEquals("not enough coins", refused.getString("result_failed_error_msg"));
        assertEquals("not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(1, this.server.userFlowers(10001));

        // With 25 coins, buying 2 flowers raises the count from 1 to 3 and leaves 5 coins, so each
        // flower costs 10 coins here.
        this.server.giveCoins(10001, 25);
        Bundle bought = buy(2);
        assertTrue(bought.getBoolean("result"));
        UserFlowerInfo after = ((UserFlowerInfoEx) bought.getParcelable("bundle_data")).getData();
        assertEquals(3, after.getFlowerCount());
        assertEquals(5, after.getGoldCoin());
        assertEquals("Bought 2 flowers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starRankCacheDataLooksTheStarUpInTheTabCache() {
        Bundle ask = new Bundle();
        ask.putString("type_index", "1-1");
        ask.putLong("star_ucid", 20005);
        // The cache key is star_rank_cache_ followed by type_index. With no entry for 1-1 the
        // lookup fails and returns no data.
        Bundle empty = request("get_star_rank_cache_data", ask);
        assertFalse(empty.getBoolean("result"));
        assertNull(empty.getString("bundle_data"));

        String rows = "{\"datas\":[{\"ucid\":20004,\"flowerCount\":9},{\"ucid\":20005,\"flowerCount\":7,\"userName\":\"Star\"}]}";
        CacheManager.getInstance().put("star_rank_cache_1-1", rows, 60);
        Bundle found = request("get_star_rank_cache_data", ask);
        assertTrue(found.getBoolean("result"));
        // Only the row whose ucid matches star_ucid comes back, as its own JSON: 20005 yields
        // flowerCount 7, not the 9 of the row before it.
        assertEquals(7, JSONObject.parseObject(found.getString("bundle_data")).getIntValue("flowerCount"));

        ask.putLong("star_ucid", 20006);
        Bundle missing = request("get_star_rank_cache_data", ask);
        assertFalse(missing.getBoolean("result"));
        // A cache that exists but lacks the star fails with a different message from a missing
        // cache, so a caller can tell the two apart.
        assertFalse(missing.getString("msgs").equals(empty.getString("msgs")));
    }

    @Test
    public void aSuccessfulShareReportsThePendingArticleOnce() {
        signIn();
        StarRankController.pendingShareId = 9001;
        Bundle cancelled = new Bundle();
        cancelled.putBoolean("bundle_param_is_success", true);
        cancelled.putBoolean("bundle_param_is_cancel", true);
        // A share marked both successful and cancelled still clears the pending id, and the count
        // check below shows only one report reached the server.
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("base_biz_share_result", cancelled));
        assertEquals(-1, StarRankController.pendingShareId);

        StarRankController.pendingShareId = 9001;
        Bundle shared = new Bundle();
        shared.putBoolean("bundle_param_is_success", true);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("base_biz_share_result", shared));
        assertEquals(-1, StarRankController.pendingShareId);
        waitFor(() -> shareCount(9001) == 5);
        // One more server request after the count reaches 5 gives a second report time to show,
        // and the count must still be 5.
        request("get_user_flower_info", new Bundle());
        assertEquals(5, shareCount(9001));
    }

    /**
     * Reads an expectation's share count from the server state while holding the server object's
     * lock, or returns -1 when no expectation has that article id.
     */
    private int shareCount(long articleId) {
        synchronized (this.server) {
            for (Object item : this.server.state().getJSONArray("expectations")) {
                JSONObject expectation = (JSONObject) item;
                if (expectation.getLongValue("articleId") == articleId) {
                    return expectation.getIntValue("shareCount");
                }
            }
        }
        return -1;
    }
}
