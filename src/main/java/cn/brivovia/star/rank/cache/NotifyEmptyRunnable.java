package cn.brivovia.star.rank.cache;

/**
 * Tells the task's callback on the main thread that the cache is empty.
 */
final class NotifyEmptyRunnable implements Runnable {
    final CacheLoadTask task;

    NotifyEmptyRunnable(CacheLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onEmpty();
    }
}
