package com.norvabex.sspsdk.thread;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's background thread for scheduled work.
 */
public final class WorkerThread {
    private static HandlerThread thread;

    /**
     * Synchronized, so two first callers never start two threads. The thread starts on first use
     * and is then shared.
     */
    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("qy-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
