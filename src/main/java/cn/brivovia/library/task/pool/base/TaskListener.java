package cn.brivovia.library.task.pool.base;

/**
 * Told when a task has run.
 */
public interface TaskListener {

    void onComplete(BaseTask task);
}
