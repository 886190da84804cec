/*
 * Exercises the expectations rank list, opened alone with a type argument or through the home's
 * expectations tab, whose menu switches between hot, newest and bursted lists. The RecyclerView's
 * first adapter item is a navigation header, so n cards make n + 1 items. Card titles and fields
 * are read from views laid out now, since all() skips views that are not visible. Tests change the
 * server's data before opening, scroll to page in more cards, send a forum reply notification and
 * point the API host at an unreachable port.
 */
package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.star.rank.ExpectRankListFragment;

import com.aligame.gamemanager.supreme.R;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h1200dp")
public class ExpectRankListTest extends ExpectPages {

    /**
     * Type 1 opens the hot list and type 3 the bursted list in these tests.
     */
    static BrivoviaBizActivity openList(int type) {
        Bundle args = new Bundle();
        args.putInt("count", 0);
        args.putInt("type", type);
        return open(ExpectRankListFragment.class, args);
    }

    /** Titles of the cards laid out now. */
    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View view : all(root(), R.id.tv_content_title)) {
            titles.add(((TextView) view).getText().toString());
        }
        return titles;
    }

    static String firstTitle() {
        List<String> titles = titles();
        // An empty string instead of null keeps the equals checks inside waitFor from failing
        // while no card is shown.
        return titles.isEmpty() ? "" : titles.get(0);
    }

    static RecyclerView list() {
        return (RecyclerView) all(root(), R.id.recycle_view).get(0);
    }

    /** Waits until the list holds the navigation header and this many cards. */
    static void waitForCards(int count) {
        // The emptiness check comes first, because list() would throw before the list view is
        // shown.
        waitFor(() -> !all(root(), R.id.recycle_view).isEmpty() && list().getAdapter().getItemCount() == 1 + count);
    }

    /** The card whose title is shown, as laid out now. */
    static View card(String title) {
        // Climbs from the title's text view to the RecyclerView's direct child, which is the whole
        // card.
        View view = text(root(), title);
        while (view.getParent() != list()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String shown(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void hotListShowsTheCardsAndPagesToTheLast() {
        openList(1);
        // The first page holds 5 cards.
        waitForCards(5);
        assertEquals(Arrays.asList("期待苏晴新剧开播", "期待林夕开演唱会"), titles().subList(0, 2));
        View burst = card("期待苏晴新剧开播");
        assertEquals("糖糖", shown(burst, R.id.tv_username));
        assertEquals(str(R.string.ng_star_expect_rank_status_success), shown(burst, R.id.btn_expect_rank_status));
        // The burst card shows the success status and hides its burn progress.
        assertEquals(View.GONE, burst.findViewById(R.id.layout_burn_progress).getVisibility());
        View burning = card("期待林夕开演唱会");
        assertEquals("阿杰", shown(burning, R.id.tv_username));
        assertEquals(1, ((ViewGroup) burning.findViewById(R.id.ll_label_container)).getChildCount());
        assertEquals("等了三年，希望今年能在家门口看到。", shown(burning, R.id.tv_rank_summary));
        assertEquals("96%", shown(burning, R.id.tv_burn_progress_percent));
        assertEquals("6", shown(burning, R.id.tv_burn_optimal_count));
        assertEquals("4", shown(burning, R.id.tv_share_count));
        assertEquals("12", shown(burning, R.id.tv_vote_count));
        assertEquals("+1", shown(burning, R.id.tv_operation_like));
        assertNotNull(text(burning, "#音乐#"));
        assertFalse(shown(burning, R.id.tv_content_subtitle).isEmpty());

        // Scrolls in 3000 px steps, at most 20 times, until the adapter holds the header and 7
        // cards; waitFor(() -> true) only lets pending work run between steps.
        for (int i = 0; i < 20 && list().getAdapter().getItemCount() < 1 + 7; i++) {
            list().scrollBy(0, 3000);
            waitFor(() -> true);
        }
        waitForCards(7);
        // A long scroll to the end lays out the last card so its title can be found.
        list().scrollBy(0, 100000);
        idle();
        assertTrue(titles().contains("期待王一出新歌"));
    }

    /** The home as the app starts, on its expectations tab. */
    static void openHomeOnExpectations() {
        startApp();
        waitFor(() -> text(root(), str(R.string.star_rank_expect)) != null);
        // The tap goes to the tab label's parent view.
        click((View) text(root(), str(R.string.star_rank_expect)).getParent());
        waitForCards(5);
    }

    /** Picks an entry of the expectations tab's menu, which a tap on the selected tab opens. */
    static void menu(int position) {
        // Tapping the tab that is already selected opens its drop menu in a popup.
        click((View) text(root(), str(R.string.star_rank_expect)).getParent());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = menu.getContentView().findViewById(R.id.drop_menu_list);
        // The menu item must be laid out for getChildAt to find it; 0, 1 and 2 switch to hot,
        // newest and bursted here.
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void theTabMenuSwitchesBetweenHotNewestAndBursted() {
        openHomeOnExpectations();
        assertEquals("期待苏晴新剧开播", firstTitle());
        menu(1);
        waitFor(() -> "期待陈默上综艺".equals(firstTitle()));
        menu(2);
        waitForCards(2);
        assertEquals(Arrays.asList("期待叶子拿奖", "期待苏晴新剧开播"), titles());
        menu(0);
        waitForCards(5);
        assertEquals("期待苏晴新剧开播", firstTitle());
    }

    @Test
    public void theBurstedListSaysWhenNoneHasBurst() {
        // Every expectation's burningVal is set to 0 under the server's lock, so the bursted list
        // finds none and shows its empty tip.
        synchronized (this.server) {
            for (Object item : this.server.state().getJSONArray("expectations")) {
                ((JSONObject) item).put("burningVal", 0);
            }
        }
        openList(3);
        waitFor(() -> text(root(), str(R.string.no_bursted_expect_rank_tips)) != null);
    }

    @Test
    public void aForumReplyToACardsThreadAddsItsCommentBurn() {
        openList(1);
        waitForCards(5);
        Bundle reply = new Bundle();
        reply.putInt("tid", 9001);
        // A reply to thread 9001 raises the burning card's count from 6 to 8 and its percent from
        // 96% to 98%, while the burst card shows 11.
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("forum_new_reply", reply));
        idle();
        assertEquals("8", shown(card("期待林夕开演唱会"), R.id.tv_burn_optimal_count));
        assertEquals("98%", shown(card("期待林夕开演唱会"), R.id.tv_burn_progress_percent));
        assertEquals("11", shown(card("期待苏晴新剧开播"), R.id.tv_burn_optimal_count));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        String host = System.getProperty("star.api.host");
        // Port 1 on the loopback address takes no connections, so the first load fails; the old
        // host is put back before the retry.
        System.setProperty("star.api.host", "http://127.0.0.1:1");
        openList(1);
        waitFor(() -> text(root(), "加载失败，点击重试") != null);
        System.setProperty("star.api.host", host);
        ((View) text(root(), "加载失败，点击重试").getParent()).performClick();
        // the state view shows the new load under way in place of the error
        assertNull(text(root(), "加载失败，点击重试"));
        // The retried load then fills the list with the usual 5 cards.
        waitForCards(5);
    }
}
