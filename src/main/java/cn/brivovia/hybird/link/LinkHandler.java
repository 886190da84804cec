package cn.brivovia.hybird.link;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * Opens the app's own links in the app: "brivovia://page/<page class>?key=value..." starts that
 * page with the query as its string arguments (plus any extras). Other links are left to the
 * caller, which opens them in the browser.
 */
public final class LinkHandler {
    public static final String SCHEME = "brivovia";

    /** True when the link was the app's own and its page was started. */
    public static boolean handle(String url, Bundle extras) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (!SCHEME.equals(uri.getScheme()) || !"page".equals(uri.getHost()) || path == null || path.length() < 2) {
            return false;
        }
        Bundle args = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            args.putString(key, uri.getQueryParameter(key));
        }
        if (extras != null) {
            args.putAll(extras);
        }
        FrameworkFacade.getInstance().getEnvironment().startFragment(path.substring(1), args);
        return true;
    }
}
