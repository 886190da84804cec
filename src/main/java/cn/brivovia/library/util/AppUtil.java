package cn.brivovia.library.util;

import android.net.Uri;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.gamemanager.startup.init.prefs.PrefsManager;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * The app's web pages (addressed by a path under the web host) and the activation id of this
 * install.
 */
public final class AppUtil {

    /**
     * Opens a page of the given type (for example "common"); a path is taken under the web host
     * and the params become its query.
     */
    public static void openPage(String type, int flags, String url, JSONObject params) {
        BrowserUtil.openUrl(buildUrl(params, url, !url.startsWith("http"), true));
    }

    /** The path, under the web host when withHost, with each param added to its query. */
    public static String buildUrl(JSONObject params, String path, boolean withHost, boolean encode) {
        StringBuilder url = new StringBuilder(withHost ? HostConfig.Provider.getInstance().getWebHost() + path : path);
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.optString(key);
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(encode ? Uri.encode(value) : value);
            }
        }
        return url.toString();
    }

    /** Hands over this install's activation id, made once and kept in the preferences. */
    public static void fetchActivateInfo(ResultCallback<String> callback) {
        String id = PrefsManager.getInstance().getString("activate_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefsManager.getInstance().putString("activate_id", id);
        }
        callback.onResult(id);
    }
}
