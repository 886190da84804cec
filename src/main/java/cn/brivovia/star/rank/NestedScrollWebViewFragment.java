/*
 * Builds the web view once and reuses it on later onCreateView calls. The web view is placed in a
 * WebNestedScrollView whose scroll changes go to a WebScrollChangeListener, and the web view
 * reports back to this fragment. Retry reloads the "url" argument, canLoadMore reports whether the
 * page is at its top, and a header bar notification is passed to the web view. A static helper
 * broadcasts a reach-bottom event as a framework notification.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.browser.BrowserWebView;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.star.club.adapter.ExpectCallback;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将 WebView 嵌套在 {@link NestedScrollView} 中的 Fragment
 */
public class NestedScrollWebViewFragment extends SingleWebPageFragment implements ExpectCallback {

    WebNestedScrollView nestedScrollView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only on the first call; later calls keep rootView, webView and
            // nestedScrollView from this first pass.
            rootView = inflater.inflate(R.layout.nested_scroll_view, container, false);

            nestedScrollView = (WebNestedScrollView) findViewById(R.id.wv_content);

            webView = new BrowserWebView(getActivity());
            nestedScrollView.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            nestedScrollView.setOnScrollChangeListener(new WebScrollChangeListener(this));

            setupWebView(webView);
        }
        // Runs on every call, including when rootView was kept, so the web view always reports
        // back to this fragment.
        if (webView != null) {
            webView.callback = this;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onRetry() {
        if (webView != null) {
            // The url is read from the arguments again on each retry and stored on the web view
            // before loading.
            webView.url = getBundleArguments().getString("url");
            webView.loadUrl(webView.url);
        }
    }

    /**
     * 通知 Web 页面已滚动到底部
     */
    public static void notifyReachBottom(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", "reach_bottom_event");
        try {
            // The payload is a JSON string such as {"isReachBottom":true}, carried under
            // event_data next to event_type.
            JSONObject jo = new JSONObject();
            jo.put("isReachBottom", show);
            bundle.putString("event_data", jo.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the error is logged and the notification is still sent,
            // without event_data.
            Logger.error(e);
        }
        FrameworkFacade.getInstance().getEnvironment()
                .sendNotification(new Notification("base_biz_webview_event_triggered", bundle));
    }

    @Override
    public final boolean canLoadMore() {
        // Direction -1 asks whether the view can scroll up, so this is true only when the web view
        // exists and sits at its top.
        return webView != null && !ViewCompat.canScrollVertically(
                webView,
                -1
        );
    }

    public final boolean isScrolledDown() {
        // Reads the vertical offset of the inner core view; any offset above zero counts as
        // scrolled.
        return webView.getCoreView().getScrollY() > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNotify(Notification notification) {
        super.onNotify(notification);
        // The superclass handles every notification first; only the header bar id is forwarded to
        // the web view.
        if ("sns_star_rank_handle_click_headerbar".equals(notification.id)) {
            if (webView != null) {
                webView.handleHeaderBarClick();
            }
        }
    }
}
