/*
 * Background task that saves the rank list a StarRankModel currently shows into the cache, then
 * sends a notification. It stores the pager's last page info plus the adapter's items as a
 * CacheInfo serialized to JSON. It reads the model's loader, pager and adapter, so the pager must
 * already hold a last result.
 */
package cn.brivovia.star.rank.model;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.storage.cache.CacheEntry;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskListener;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.rank.cache.RankCache;
import cn.brivovia.star.rank.model.pojo.CacheInfo;

import java.util.List;

/**
 * 缓存任务
 *
 */
public final  class StarRankCacheTask extends BaseTask {

	final StarRankModel model;
	
	public StarRankCacheTask(StarRankModel model, TaskMode loadOption, TaskListener completeListener) {
		super(loadOption, completeListener);
		this.model = model;
	}

	@Override
	public void run() {
		RankCache cacheLoader = model.loader;
        PageInfo pageInfo = model.pager.getLastResult().pageInfo;
        List data = model.adapter.items;

        // 已有缓存时沿用其剩余有效期(秒), 否则使用默认缓存时间
        int cacheTtl;
        if (cacheLoader.cachedData != null) {
            CacheEntry cacheEntry = CacheManager.getInstance().get(cacheLoader.getCacheKey());
            if (cacheEntry != null) {
                // expireTime is compared against the current time in seconds, which gives the
                // seconds left: an entry expiring at 1000 that is checked at 940 keeps 60 seconds.
                // An expired or missing entry gives zero or less, and that skips the write below.
                cacheTtl = (int) (cacheEntry.expireTime - System.currentTimeMillis() / 1000L);
            } else {
                cacheTtl = 0;
            }
        } else {
            cacheTtl = cacheLoader.cacheTime;
        }
        // Nothing is written unless time remains, the list has items and an account is logged in.
        if (cacheTtl > 0 && data != null && data.size() > 0 && AccountManager.getInstance().isLogin()) {
            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.setPageInfo(pageInfo);
            cacheInfo.setDatas(data);

            try {
                // Stores the fastjson string under the loader's cache key.
                String strCache = com.alibaba.fastjson.JSON.toJSONString(cacheInfo);
                CacheManager.getInstance().put(cacheLoader.getCacheKey(), strCache, cacheTtl);
                FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("guild_bind_star_changed_notify_h5", null));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
	}
}
