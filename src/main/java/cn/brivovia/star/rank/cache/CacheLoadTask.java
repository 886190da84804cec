/*
 * Background task that checks whether a RankCache holds data and tells a LoadCallback either
 * onLoaded or onEmpty.
 */
package cn.brivovia.star.rank.cache;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

public final class CacheLoadTask extends BaseTask {
    final RankCache rankCache;
    final RankCache.LoadCallback callback;

    public CacheLoadTask(RankCache rankCache, TaskMode taskMode, RankCache.LoadCallback loadCallback) {
        super(taskMode);
        this.rankCache = rankCache;
        this.callback = loadCallback;
    }

    // Reports the cache state to the callback on the main thread.
    @Override
    public final void run() {
        // The cache check runs on the task's own thread, even when no callback is set; only the
        // callback call changes threads.
        boolean hasCache = this.rankCache.hasCache();
        if (this.callback != null) {
            // When already on the main thread, the callback is called directly instead of posted,
            // so it runs before run returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (hasCache) {
                    this.callback.onLoaded();
                } else {
                    this.callback.onEmpty();
                }
            } else if (hasCache) {
                new Handler(Looper.getMainLooper()).post(new NotifyLoadedRunnable(this));
            } else {
                new Handler(Looper.getMainLooper()).post(new NotifyEmptyRunnable(this));
            }
        }
    }
}
