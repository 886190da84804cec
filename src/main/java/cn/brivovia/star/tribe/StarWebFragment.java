/*
 * Web tab for the star pages. On first creation it puts a BrowserWebView inside a
 * WebNestedScrollView and hands that view the scrollListener field. It loads the pending URL only
 * when lazily asked, and it forwards pull-to-refresh to the page as a "pull_refresh" event. A
 * static helper broadcasts a reach-bottom event through a framework notification.
 */
package cn.brivovia.star.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.browser.BrowserWebView;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONException;
import org.json.JSONObject;

@StatPageName(name = "star_web")
public class StarWebFragment extends SlidingChildWebFragment {
    private WebNestedScrollView scrollView;
    public WebNestedScrollView.ScrollStateProvider scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are built once, and later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sliding_child_web_fragment, viewGroup, false);
            this.scrollView = (WebNestedScrollView) findViewById(R.id.slide_child_scroll);
            webView = new BrowserWebView(getContext());
            setupWebView(webView);
            this.scrollView.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            // scrollListener is copied at this point, so it must be set before the view is first
            // created for the scroll view to get it.
            this.scrollView.scrollListener = this.scrollListener;
            this.scrollView.setOnScrollChangeListener(new StarWebScrollChangeListener(this));
            this.scrollView.setOnScrollChangeListener(new StarWebScrollListener(this));
        }
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    public final void onLazyLoad() {
        this.webView.loadUrl(super.pendingUrl);
    }

    public static void notifyReachBottom(boolean isReachBottom) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", "reach_bottom_event");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isReachBottom", isReachBottom);
            // If building the JSON fails, the error is logged and the notification goes out
            // without event_data.
            bundle.putString("event_data", jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(e);
        }
        FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", bundle));
    }

    public final void tryLoadData() {
        // StarClubRefreshHandler calls this instead of onRetry for tabs of this type.
        this.webView.triggerEvent("pull_refresh", null);
    }
}
