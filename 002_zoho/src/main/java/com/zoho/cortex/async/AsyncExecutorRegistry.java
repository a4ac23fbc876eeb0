/*
 * Holds one shared, bounded thread pool for LLM work, created once when the class loads and
 * stopped only through shutdownAll.
 */
package com.zoho.cortex.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registry of bounded thread pools used for async execution.
 * <p>
 * Provides a centralized {@link ExecutorService} for running LLM tasks.
 * Threads are limited to avoid overload and reused for efficiency.
 * </p>
 */

public final class AsyncExecutorRegistry {

    private AsyncExecutorRegistry() {}

    private static final int QUEUE_CAPACITY = 10;
    private static final int CORE_THREADS = 10;
    private static final int MAX_THREADS = 20;
    private static final long KEEP_ALIVE_TIME = 60L;

    private static final Logger LOGGER = Logger.getLogger(AsyncExecutorRegistry.class.getName());
    public static final ExecutorService LLM_EXECUTOR;

    static {
        // With these settings a task first gets a new thread while fewer than 10 exist, then one
        // of the 10 queue slots, then a new thread up to 20; with 20 running and 10 waiting, the
        // 31st task runs on the submitting thread under CallerRunsPolicy, slowing the submitter
        // instead of failing.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_THREADS,
                MAX_THREADS,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(QUEUE_CAPACITY),
            new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // Threads are numbered from 1, giving the names llm-exec-1, llm-exec-2 and so on.
                t.setName("llm-exec-" + count.getAndIncrement());
                return t;
            }
            },
            new ThreadPoolExecutor.CallerRunsPolicy()
        );

        // Lets even the 10 core threads exit after 60 idle seconds, so an idle pool can shrink to
        // no threads at all.
        executor.allowCoreThreadTimeOut(true);
        LLM_EXECUTOR = executor;
    }

    public static void shutdownAll() {
        LOGGER.log(Level.INFO, "Forcing shutdown of LLM Executor");
        // shutdownNow interrupts running tasks and drops queued ones; the field is final, so the
        // pool cannot be rebuilt, and CallerRunsPolicy discards tasks submitted after shutdown
        // instead of running them.
        LLM_EXECUTOR.shutdownNow();
    }
}
