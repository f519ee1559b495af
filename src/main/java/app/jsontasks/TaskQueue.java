/*
 * Runs serial tasks one at a time: startNext moves the head of the pending deque onto a
 * single-thread executor, and each finished task calls startNext again until the deque is empty.
 */
package app.jsontasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements SerialTask.QueueListener {
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<SerialTask> pending;
    public SerialTask current;

    public TaskQueue() {
        pending = new ArrayDeque<>();
        current = null;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, workQueue);
    }

    public final void startNext() {
        // On an empty deque poll returns null, which leaves current null and nothing running.
        current = pending.poll();
        if (current != null) {
            current.executeOnExecutor(this.executor);
        }
    }
}
