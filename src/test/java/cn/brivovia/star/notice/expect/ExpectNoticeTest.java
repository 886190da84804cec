/*
 * Tests the expectation notice list against the notifications held in the server state. It covers
 * the seeded unread rows and where they lead, paging in steps of ten, and the empty-list tip.
 * shown and list read the screen through inherited helpers. Each test signs in before opening the
 * page, and the last two edit the server state first.
 */
package cn.brivovia.star.notice.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.star.rank.expect.ExpectPages;
import cn.brivovia.stub.page.UserHomeFragment;

import com.aligame.gamemanager.supreme.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ExpectNoticeTest extends ExpectPages {

    /**
     * Collects the texts of every view with the given id, in the order that all returns them, so
     * index 0 is the first row found.
     */
    static List<String> shown(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root(), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    static RecyclerView list() {
        return (RecyclerView) all(root(), R.id.list_view).get(0);
    }

    /**
     * A tall screen lays out both rows so that both are found.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void theUnreadNoticesShowAndTheirRowsLeadOn() {
        signIn();
        open(ExpectNoticeFragment.class, null);
        waitFor(() -> shown(R.id.tv_username).size() == 2);
        assertEquals("阿杰", shown(R.id.tv_username).get(0));
        assertEquals("赞了你的期待「期待陈默上综艺」", shown(R.id.tv_conent).get(0));
        assertEquals("可可", shown(R.id.tv_username).get(1));
        assertTrue(!shown(R.id.tv_conetenttime).get(0).isEmpty());

        click(list().getChildAt(0));
        // Tapping a row opens the web page of its thread.
        assertTrue(((SingleWebPageFragment) page()).getBundleArguments().getString("url").endsWith("/web/thread-9003-1-1.html"));
        // Back plus an idle pass returns to the list before the next click.
        host.get().onBackPressed();
        idle();
        click(all(root(), R.id.ngiv_avatar).get(0));
        // The avatar and the name each open the sender's home page, identified by ucid.
        assertEquals(10002, ((UserHomeFragment) page()).getBundleArguments().getLong("ucid"));
        host.get().onBackPressed();
        idle();
        click(text(root(), "可可"));
        assertEquals(10005, ((UserHomeFragment) page()).getBundleArguments().getLong("ucid"));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void noticesArePagedByTen() {
        signIn();
        // The state is edited while holding the server's monitor.
        synchronized (this.server) {
            JSONArray notices = this.server.state().getJSONArray("notifications");
            // Twelve unread notices to user 10001 join the two seeded ones, 14 in all. The first
            // page shows 10, and scrolling loads the other 4.
            for (int i = 0; i < 12; i++) {
                notices.add(new JSONObject().fluentPut("toUcid", 10001).fluentPut("fromUcid", 10006).fluentPut("articleId", 9003)
                        .fluentPut("content", "notice " + i).fluentPut("createTime", 1000L * i).fluentPut("read", 0));
            }
        }
        open(ExpectNoticeFragment.class, null);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        // Scrolls at most ten times, stopping as soon as all 14 are loaded.
        for (int i = 0; i < 10 && list().getAdapter().getItemCount() < 14; i++) {
            list().scrollBy(0, 2000);
            waitFor(() -> true);
        }
        waitFor(() -> list().getAdapter().getItemCount() == 14);
        list().scrollBy(0, 10000);
        waitFor(() -> shown(R.id.tv_conent).contains("notice 0"));
    }

    @Test
    public void withNoUnreadNoticesTheListSaysSo() {
        signIn();
        synchronized (this.server) {
            // Marking every notice read leaves the list empty, so the no-more tip shows.
            for (Object notice : this.server.state().getJSONArray("notifications")) {
                ((JSONObject) notice).put("read", 1);
            }
        }
        open(ExpectNoticeFragment.class, null);
        waitFor(() -> text(root(), str(R.string.no_more_notice_tips)) != null);
    }
}
