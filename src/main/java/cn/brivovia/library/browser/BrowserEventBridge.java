package cn.brivovia.library.browser;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;

/**
 * The script interface of the app's web views: a page raises an event in the app with
 * AppBridge.triggerEvent(type, data), sent as base_biz_webview_event_triggered on the main thread.
 */
public final class BrowserEventBridge {

    @JavascriptInterface
    public void triggerEvent(String eventType, String eventData) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", eventType);
        bundle.putString("event_data", eventData);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", bundle));
    }
}
