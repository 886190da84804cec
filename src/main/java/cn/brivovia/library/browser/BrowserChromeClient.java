/*
 * Passes each page title the web view reports on to the BrowserWebView's callback, and drops it
 * when no callback is set.
 */
package cn.brivovia.library.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    final BrowserWebView webView;

    BrowserChromeClient(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.webView.callback != null) {
            this.webView.callback.onReceivedTitle(title);
        }
    }
}
