/*
 * Thread factory that names each thread "CommonPool-worker-" plus the next value of a shared
 * counter and marks it as a daemon.
 */
package app.worker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        // A counter at 0 names the first thread CommonPool-worker-1, since the increment happens
        // before the read.
        Thread thread = new Thread(runnable, "CommonPool-worker-" + this.counter.incrementAndGet());
        // Daemon threads do not keep the process alive on exit.
        thread.setDaemon(true);
        return thread;
    }

    public WorkerThreadFactory(AtomicInteger counter) {
        this.counter = counter;
    }
}
