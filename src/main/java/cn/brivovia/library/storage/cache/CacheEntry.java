package cn.brivovia.library.storage.cache;

/**
 * One cached value and the time it expires, in seconds since the epoch.
 */
public class CacheEntry {
    public final String value;
    public final long expireTime;

    public CacheEntry(String value, long expireTime) {
        this.value = value;
        this.expireTime = expireTime;
    }
}
