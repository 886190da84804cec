package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.browser.BrowserWebView;

/**
 * A page holding one web view that loads the "url" argument. Subclasses may build their own view
 * and web view before calling onCreateView.
 */
public class SingleWebPageFragment extends BaseFragmentWrapper implements BrowserWebView.Callback, INotify {
    public BrowserWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            FrameLayout root = new FrameLayout(getContext());
            BrowserWebView view = new BrowserWebView(getActivity());
            root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.rootView = root;
            setupWebView(view);
            Bundle args = getBundleArguments();
            if (args != null && args.getString("url") != null) {
                view.loadUrl(args.getString("url"));
            }
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    /**
     * Makes the view this page's web view, has it report back to the page and passes it the web
     * events while the page lives.
     */
    public void setupWebView(BrowserWebView view) {
        this.webView = view;
        view.callback = this;
        setupPage();
    }

    /**
     * A page without a title bar has no use for the page title.
     */
    @Override
    public void onReceivedTitle(String title) {
    }

    /**
     * Listens to the events web pages trigger and to taps on the host's title bar, which scroll
     * a web page to its top.
     */
    public void setupPage() {
        registerNotification("base_biz_webview_event_triggered", this);
        registerNotification("sns_star_rank_handle_click_headerbar", this);
    }

    public void releasePage() {
        unregisterNotification("base_biz_webview_event_triggered", this);
        unregisterNotification("sns_star_rank_handle_click_headerbar", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePage();
    }

    /** Passes the web events on to this page's web view. */
    @Override
    public void onNotify(Notification notification) {
        if ("base_biz_webview_event_triggered".equals(notification.id) && this.webView != null) {
            this.webView.triggerEvent(notification.bundleData.getString("event_type"), notification.bundleData.getString("event_data"));
        }
    }
}
