/*
 * Wraps org.json puts so that the checked JSONException becomes an unchecked
 * IllegalArgumentException. Optional reads go straight to org.json, which returns null for a
 * missing member or one of another type.
 */
package cn.brivovia.library.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json puts that cannot fail on a valid key, and reads of optional members.
 */
public final class JsonUtil {

    public static void putLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // org.json throws here for a null key, and the caller sees that as an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    public static JSONArray optJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }
}
