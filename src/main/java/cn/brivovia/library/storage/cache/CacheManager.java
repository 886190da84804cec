package cn.brivovia.library.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * A key/value cache whose entries expire after their time to live; kept in SharedPreferences.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences store() {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /** The entry of the key, or null when there is none or it has expired. */
    public CacheEntry get(String key) {
        SharedPreferences store = store();
        String value = store.getString(key, null);
        long expireTime = store.getLong(key + "#expire", 0);
        if (value == null || expireTime <= System.currentTimeMillis() / 1000L) {
            return null;
        }
        return new CacheEntry(value, expireTime);
    }

    public void put(String key, String value, int ttlSeconds) {
        store().edit().putString(key, value).putLong(key + "#expire", System.currentTimeMillis() / 1000L + ttlSeconds).apply();
    }
}
