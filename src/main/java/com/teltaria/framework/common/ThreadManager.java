package com.teltaria.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for short background jobs. Its threads are daemons, so they never keep the
 * process alive.
 */
public class ThreadManager {

    private static final AtomicInteger threadCount = new AtomicInteger();

    private static final ExecutorService subThreadExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadManager-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static void executeOnSubThread(Runnable runnable) {
        subThreadExecutor.execute(runnable);
    }
}
