/*
 * Holds one shared TaskExecutor whose thread pool is sized by ExecutorProvider constants, together
 * with the provider's dispatcher. Idle threads, core threads included, stop after one second.
 */
package app.tasks;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import taskimpl.ExecutorProvider;

public final class TaskExecutor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();
    public final ExecutorProvider.Dispatcher handler;
    public final ThreadPoolExecutor executor;

    public TaskExecutor() {
        BlockingQueue blockingQueue = new LinkedBlockingQueue();
        // Because the queue is unbounded, extra tasks wait in it instead of starting threads
        // beyond the core size.
        executor = new ThreadPoolExecutor(ExecutorProvider.CORE_POOL_SIZE, ExecutorProvider.MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, blockingQueue);
        executor.allowCoreThreadTimeOut(true);
        handler = ExecutorProvider.INSTANCE.dispatcher;
    }

}
