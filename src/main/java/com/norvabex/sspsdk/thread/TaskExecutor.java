package com.norvabex.sspsdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network and disk work off the main thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * A cached pool reuses idle threads and makes new ones on demand. Daemon threads never keep
     * the process alive on their own.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "qy-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
