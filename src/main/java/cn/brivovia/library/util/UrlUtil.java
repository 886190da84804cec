package cn.brivovia.library.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses of the app's web pages.
 */
public final class UrlUtil {

    /**
     * The page at the path under the web host, with the page type, the statistics columns, the id
     * and the title as query parameters (empty ones left out) and any further params.
     */
    public static String buildPageUrl(String path, String pageType, String a1, String a2, String a3, String id, String title, JSONObject params) {
        JSONObject query = new JSONObject();
        String[] keys = {"pageType", "a1", "a2", "a3", "id", "title"};
        String[] values = {pageType, a1, a2, a3, id, title};
        try {
            for (int i = 0; i < keys.length; i++) {
                if (values[i] != null && values[i].length() > 0) {
                    query.put(keys[i], values[i]);
                }
            }
            if (params != null) {
                for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
                    String key = it.next();
                    query.put(key, params.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return AppUtil.buildUrl(query, path, true, true);
    }
}
