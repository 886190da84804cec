package cn.brivovia.star.rank.cache;

import cn.brivovia.library.storage.cache.CacheEntry;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.star.rank.model.pojo.CacheInfo;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached rows of one rank tab, keyed by the tab id.
 */
public class RankCache {
    /** Time to live of a new cache, in seconds. */
    public int cacheTime = 600;
    public CacheInfo cachedData;
    private final String key;

    public RankCache(String key) {
        this.key = key;
    }

    public String getCacheKey() {
        return "star_rank_cache_" + this.key;
    }

    /** Loads the cache of the key; true when it holds rows. */
    public boolean hasCache() {
        CacheEntry entry = CacheManager.getInstance().get(getCacheKey());
        this.cachedData = entry != null ? JSON.parseObject(entry.value, CacheInfo.class) : null;
        return this.cachedData != null && this.cachedData.getDatas() != null && !this.cachedData.getDatas().isEmpty();
    }

    public List<StarRankInfo> getRanks() {
        return this.cachedData != null && this.cachedData.getDatas() != null ? this.cachedData.getDatas() : new ArrayList<StarRankInfo>();
    }

    public interface LoadCallback {
        void onLoaded();

        void onEmpty();
    }
}
