package cn.brivovia.star.rank.cache;

/**
 * Tells the task's callback on the main thread that the cache holds ranks.
 */
final class NotifyLoadedRunnable implements Runnable {
    final CacheLoadTask task;

    NotifyLoadedRunnable(CacheLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onLoaded();
    }
}
