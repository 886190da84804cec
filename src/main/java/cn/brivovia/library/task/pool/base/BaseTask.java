package cn.brivovia.library.task.pool.base;

/**
 * A named piece of work for TaskExecutor. The name tells where it was sent from, for example
 * "class:StarHelper,method:followStar".
 */
public abstract class BaseTask implements Runnable {
    public final String name;
    public final TaskMode mode;
    public final TaskListener listener;

    public BaseTask(String name, TaskMode mode) {
        this(name, mode, null);
    }

    public BaseTask(TaskMode mode) {
        this(null, mode, null);
    }

    public BaseTask(TaskMode mode, TaskListener listener) {
        this(null, mode, listener);
    }

    private BaseTask(String name, TaskMode mode, TaskListener listener) {
        this.name = name;
        this.mode = mode;
        this.listener = listener;
    }
}
