/*
 * Tests the FlowerStatusPanel header of a rank tab. filled reads the FlowerView's filled count and
 * countDown reads the countdown text. Both tests wait on these values because the user's flowers
 * load asynchronously.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

import com.aligame.gamemanager.supreme.R;

import java.time.Duration;

import org.junit.Test;

/**
 * Job 3: the flower panel over each rank list - the user's flowers, the refill countdown or the
 * full text, the tips link and the buy button.
 */
public class FlowerPanelTest extends RankPageSupport {

    static int filled(FlowerStatusPanel panel) {
        return ((FlowerView) panel.findViewById(R.id.flower_container)).filledCount;
    }

    static String countDown(FlowerStatusPanel panel) {
        return ((TextView) panel.findViewById(R.id.tv_count_down_time)).getText().toString();
    }

    @Test
    public void panelShowsTheFlowersTheRefillCountdownAndTheTipsLink() {
        // User 10002 has one flower, so the countdown to the next flower shows instead of the full
        // text.
        signInAs(10002);
        StarRankShowFragment page = openRankPage();
        FlowerStatusPanel panel = showTab(page, "2-6").headerView;
        waitFor(() -> filled(panel) == 1 && countDown(panel).startsWith("Next flower in "));
        // Tab "2-6" labels itself as the all-time rank.
        assertEquals("All-time rank", ((TextView) panel.findViewById(R.id.tv_explain)).getText().toString());
        assertTrue(panel.findViewById(R.id.cpb_buy_flower).isEnabled());

        String before = countDown(panel);
        // Two seconds of main-looper time advance the countdown, so its text must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, countDown(panel));

        panel.findViewById(R.id.iv_tips).performClick();
        waitFor(() -> page(page.getActivity(), SingleWebPageFragment.class) != null);
        // The tips icon opens the rank help page in a web fragment.
        assertEquals("http://web.portal.example/star/rank/help",
                ((SingleWebPageFragment) page(page.getActivity(), SingleWebPageFragment.class)).getBundleArguments().getString("url"));
    }

    @Test
    public void aFullBasketShowsTheFullTextAndCannotBuy() {
        // The default signed-in user has a full basket of three flowers, which disables the buy
        // button.
        signIn();
        FlowerStatusPanel panel = showTab(openRankPage(), "2-2").headerView;
        waitFor(() -> countDown(panel).equals("Flowers are full"));
        assertEquals(3, filled(panel));
        assertFalse(panel.findViewById(R.id.cpb_buy_flower).isEnabled());
    }
}
