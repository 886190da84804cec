package cn.brivovia.library.task;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks off the main thread: IO and image work on a pool of two threads, other work on a
 * pool that grows as needed. Runs work on the main thread too. The pools' threads do not keep the
 * process alive.
 */
public final class TaskExecutor {
    private static final ThreadFactory DAEMON_THREADS = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "task");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService BACKGROUND_POOL = Executors.newCachedThreadPool(DAEMON_THREADS);
    private static final ExecutorService IO_POOL = Executors.newFixedThreadPool(2, DAEMON_THREADS);

    public static void execute(final BaseTask task) {
        ExecutorService pool = task.mode == TaskMode.IO || task.mode == TaskMode.IMAGE ? IO_POOL : BACKGROUND_POOL;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (task.listener != null) {
                    task.listener.onComplete(task);
                }
            }
        });
    }

    /** Runs the task at once on the main thread, or posts it there from another thread. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
