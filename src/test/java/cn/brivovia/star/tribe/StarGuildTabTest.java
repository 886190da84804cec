/*
 * Opens the fan guild tab and checks that its web view loads the guild page for the star, with the
 * star's id and URL-encoded name as query parameters. It then fakes a scroll of the nested scroll
 * view to its end and expects exactly one reach_bottom_event notification, which is also passed
 * into the page's JavaScript. Finally, a pull on the star page must reach the guild page as a
 * pull_refresh script call.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;

import com.aligame.gamemanager.supreme.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StarGuildTabTest extends StarClubTestBase {

    @Test
    public void theGuildTabLoadsTheGuildPageAndTellsItOfTheBottom() throws Exception {
        StarClubFragment page = openLoaded(20001, "star_fans_guild");
        // Tab index 2 is the guild tab.
        StarWebFragment guild = (StarWebFragment) page.getTabFragment(2);
        waitFor(() -> guild.webView != null && shadowOf(guild.webView).getLastLoadedUrl() != null);
        assertEquals(this.server.getBaseUrl() + "/web/star/guild/base.html?starUcid=20001&starUserName=%E6%9E%97%E5%A4%95",
                shadowOf(guild.webView).getLastLoadedUrl());

        final List<Notification> heard = new ArrayList<>();
        FrameworkFacade.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", new INotify() {
            @Override
            public void onNotify(Notification notification) {
                heard.add(notification);
            }
        });
        NestedScrollView scroll = (NestedScrollView) guild.getView().findViewById(R.id.slide_child_scroll);
        // A drag to the end of the guild page (Robolectric's web view has no content height to scroll).
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(scroll, 0, 300, 0, 0);
        assertEquals(1, heard.size());
        assertEquals("reach_bottom_event", heard.get(0).bundleData.getString("event_type"));
        // the app's event reaches the guild page itself
        assertTrue(shadowOf(guild.webView).getLastEvaluatedJavascript().contains("reach_bottom_event"));

        page.pullRefresh.autoRefresh(true);
        assertTrue(shadowOf(guild.webView).getLastEvaluatedJavascript().contains("pull_refresh"));
    }
}
