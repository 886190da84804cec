package cn.brivovia.library.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The app's web view: runs the pages' scripts, keeps links inside itself, tells its callback the
 * page title and passes events between the page and the app.
 */
public class BrowserWebView extends WebView {

    /** The page the view shows; told the title of each page loaded. */
    public interface Callback {
        void onReceivedTitle(String title);
    }

    public Callback callback;
    public String url;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new BrowserChromeClient(this));
        addJavascriptInterface(new BrowserEventBridge(), "AppBridge");
    }

    /** The view that shows and scrolls the page. */
    public View getCoreView() {
        return this;
    }

    /** A tap on the host's title bar brings the page back to its top. */
    public void handleHeaderBarClick() {
        scrollTo(0, 0);
    }

    /** Dispatches the event to the page's window, with the JSON data (or null) as its detail. */
    public void triggerEvent(String event, String data) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ", {detail: "
                + (data != null ? data : "null") + "}));", null);
    }
}
