/*
 * Exercises the second tab, a web page fragment, by raising web events and checking the test
 * server's flower counts. openHotEvent signs in and waits until the tab's web view and the
 * presenter's user flower info exist, so no event is raised before the page and the user state are
 * ready. webEvent posts the same framework notification that the web bridge sends. Replies to the
 * page come back as notifications of the same name, and one test catches them with its own
 * listener.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.browser.BrowserEventBridge;
import cn.brivovia.star.utils.StarHelper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the hot event web tab: its page, the web events it handles, the nested scroll. */
public class HomePageHotEventTest extends HomePageSupport {

    /**
     * Index 1 of the home's pages is the hot event tab.
     */
    private HotEventFragment openHotEvent() {
        signIn();
        openHome();
        waitFor(() -> this.home.fragments.get(1) != null && ((HotEventFragment) this.home.fragments.get(1)).webView != null
                && this.home.presenter.userFlowerInfo != null);
        return (HotEventFragment) this.home.fragments.get(1);
    }

    /**
     * The type and the JSON data go under event_type and event_data, the keys the listener below
     * reads back.
     */
    private static void webEvent(String type, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", type);
        bundle.putString("event_data", data);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("base_biz_webview_event_triggered", bundle));
    }

    @Test
    public void hotEventPageLoadsFromTheWebHostAndSendsOneFlowerToTheStar() throws Exception {
        HotEventFragment hot = openHotEvent();
        assertEquals(this.server.getBaseUrl() + "/web/star/rank/hot", hot.webView.url);
        final List<JSONObject> replies = new ArrayList<>();
        // The listener hears every web event notification, including the send_flower one raised
        // below, so it keeps only send_flower_callback replies. A reply that is not valid JSON
        // fails the test.
        FrameworkFacade.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", new INotify() {
            @Override
            public void onNotify(Notification notification) {
                if ("send_flower_callback".equals(notification.bundleData.getString("event_type"))) {
                    try {
                        replies.add(new JSONObject(notification.bundleData.getString("event_data")));
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        });
        int starBefore = this.server.starFlowers(20003);

        // the page raises the event through its web view's script interface
        ((BrowserEventBridge) shadowOf(hot.webView).getJavascriptInterface("AppBridge"))
                .triggerEvent("send_flower", "{\"ucid\":20003,\"position\":5,\"order\":2,\"extra\":\"e1\"}");
        // The reply comes only after the server has handled the flower, so the counts can be read
        // once it arrives.
        waitFor(() -> !replies.isEmpty());
        // one flower, whatever the star's position on the page
        assertEquals(starBefore + 1, this.server.starFlowers(20003));
        // User 10001 holds 2 afterwards, against 3 in the test where nothing is sent.
        assertEquals(2, this.server.userFlowers(10001));
        JSONObject reply = replies.get(0);
        // The reply echoes ucid, position, order and extra from the request and adds the count of
        // flowers sent, 1.
        assertEquals(20003, reply.getLong("ucid"));
        assertEquals(5, reply.getInt("position"));
        assertEquals(2, reply.getInt("order"));
        assertEquals("e1", reply.getString("extra"));
        assertEquals(1, reply.getInt("count"));
    }

    @Test
    public void counterAttackEventOpensTheOvertakeDialog() {
        openHotEvent();
        webEvent("show_counterattack_dialog", "{\"counterAttackIcon\":\"a.png\",\"beCounterAttackIcon\":\"b.png\",\"counterAttackUserName\":\"苏晴\"}");
        // the dialog page opens in its own dialog activity
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent names the fragment to host; building WebDialogActivity from that same intent
        // shows the dialog, so its text can be read.
        assertEquals(RankBeyondDialogFragment.class.getName(), intent.getStringExtra(BrivoviaBizActivity.EXTRA_FRAGMENT));
        WebDialogActivity dialog = Robolectric.buildActivity(WebDialogActivity.class, intent).setup().get();
        TextView name = dialog.findViewById(R.id.tv_beyond_name);
        assertTrue(name.getText().toString().contains("苏晴"));
    }

    @Test
    public void aPageUnderAnotherPageSendsNothing() {
        HotEventFragment hot = openHotEvent();
        int starBefore = this.server.starFlowers(20003);
        StarHelper.openFunNewsTab(0);
        // Opening the fun news tab on top of the home sets the hot page's locked flag.
        waitFor(() -> hot.locked);
        webEvent("send_flower", "{\"ucid\":20003,\"position\":1}");
        // settle lets any request still running finish, so an unchanged count means no flower was
        // sent, not that the request was still under way.
        settle();
        assertEquals(starBefore, this.server.starFlowers(20003));
        assertEquals(3, this.server.userFlowers(10001));
    }

    @Test
    public void webPageScrollsOnlyOnceTheHeaderIsCollapsed() {
        HotEventFragment hot = openHotEvent();
        // Both flags start false while the header is expanded.
        assertFalse(hot.nestedScrollView.scrollListener.isParentReady());
        assertFalse(hot.nestedScrollView.scrollListener.isChildScrolled());
        android.support.design.widget.AppBarLayout appBar = this.home.getView().findViewById(R.id.appbar_layout);
        // Collapsing without animation and idling makes the parent ready; after that, scrolling
        // the core view by 40 px marks the child as scrolled.
        appBar.setExpanded(false, false);
        idleFor(100);
        assertTrue(hot.nestedScrollView.scrollListener.isParentReady());
        hot.webView.getCoreView().scrollTo(0, 40);
        assertTrue(hot.nestedScrollView.scrollListener.isChildScrolled());
    }
}
