package cn.brivovia.library.task.pool.base;

/**
 * The kind of work a task does; it picks the pool the task runs on.
 */
public enum TaskMode {
    BACKGROUND,
    NORMAL,
    IO,
    IMAGE
}
