/*
 * Tests the flower store. openStore taps the panel's buy button and waits for the store fragment.
 * offer lays out the offer list to read one row, and text reads a TextView. The single test edits
 * the server's first user before sign-in, then buys over two store visits. After each step it
 * checks coins, offer tips and flower counts on both the server and the panel.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;

/**
 * Job 5: the flower store opened from the panel's buy button - coins, the three offers in their
 * states, the refused buy without coins, a buy with coins, and the close button.
 */
public class FlowerStoreTest extends RankPageSupport {

    static FlowerStoreFragment openStore(FragmentActivity activity, FlowerStatusPanel panel) {
        panel.findViewById(R.id.cpb_buy_flower).performClick();
        waitFor(() -> page(activity, FlowerStoreFragment.class) != null);
        return (FlowerStoreFragment) page(activity, FlowerStoreFragment.class);
    }

    /** The offer rows of the store, laid out. */
    static View offer(FlowerStoreFragment store, int position) {
        ListView offers = (ListView) store.getView().findViewById(R.id.lv_flower);
        // Without an exact measure and layout the ListView has no child rows. At 600 by 1000 px
        // all three offers are laid out, with child index equal to offer position.
        offers.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 600, 1000);
        return offers.getChildAt(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theStoreRefusesABuyWithoutCoinsAndSellsOnceTheUserHasCoins() {
        // The first user record is 10001, the user who signs in. One flower leaves room in a
        // basket of three.
        this.server.state().getJSONArray("users").getJSONObject(0).put("flowerCount", 1);
        signIn();
        StarRankShowFragment page = openRankPage();
        FlowerStatusPanel panel = showTab(page, "2-2").headerView;
        waitFor(() -> FlowerPanelTest.filled(panel) == 1);

        FlowerStoreFragment store = openStore(page.getActivity(), panel);
        assertEquals("Buy flowers", text(store.getView(), R.id.tv_title));
        assertEquals("Gold coins: 0", text(store.getView(), R.id.tv_coin_tips));
        assertEquals("Not enough gold coins", text(offer(store, 0), R.id.tv_buy_flower_tips));
        assertEquals("Not enough gold coins", text(offer(store, 1), R.id.tv_buy_flower_tips));
        // With one flower of three, the first two offers are blocked by coins while the third is
        // blocked by the basket.
        assertEquals("Your flower basket is full", text(offer(store, 2), R.id.tv_buy_flower_tips));
        offer(store, 0).findViewById(R.id.tv_buy_flower_tips).performClick();
        waitFor(() -> true);
        // The refused tap changes nothing on the server.
        assertEquals(1, this.server.userFlowers(10001));

        // The user gets coins meanwhile; after the store closes the user's flowers load again,
        // and the next visit of the store sells: one flower for 10 coins, twice.
        this.server.giveCoins(10001, 30);
        store.getView().findViewById(R.id.iv_close_btn).performClick();
        waitFor(() -> page(page.getActivity(), FlowerStoreFragment.class) == null);
        // The test waits on the presenter's gold coin count before reopening, because the store
        // reads the coins from it.
        waitFor(() -> page.presenter.userFlowerInfo.getGoldCoin() == 30);
        FlowerStoreFragment again = openStore(page.getActivity(), panel);
        assertEquals("10", text(offer(again, 0), R.id.tv_buy_flower));
        offer(again, 0).findViewById(R.id.tv_buy_flower).performClick();
        // 30 - 10 = 20 coins, and both the server and the panel now count 2 flowers.
        waitFor(() -> text(again.getView(), R.id.tv_coin_tips).equals("Gold coins: 20"));
        assertEquals(2, this.server.userFlowers(10001));
        assertEquals(2, FlowerPanelTest.filled(panel));
        // With two flowers, the second offer now reports a full basket.
        assertEquals("Your flower basket is full", text(offer(again, 1), R.id.tv_buy_flower_tips));

        offer(again, 0).findViewById(R.id.tv_buy_flower).performClick();
        // The second buy leaves 20 - 10 = 10 coins and fills the basket to 3.
        waitFor(() -> text(again.getView(), R.id.tv_coin_tips).equals("Gold coins: 10"));
        assertEquals(3, this.server.userFlowers(10001));
        again.getView().findViewById(R.id.iv_close_btn).performClick();
        waitFor(() -> page(page.getActivity(), FlowerStoreFragment.class) == null);
        assertNull(page(page.getActivity(), FlowerStoreFragment.class));
    }
}
