/*
 * Runs background work on one process-wide cached thread pool: getInstance lazily builds the
 * single BfExecutor under the class lock, and execute passes each Runnable straight to that pool.
 */
package com.lorririx.smart.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background thread pool. */
public class BfExecutor {

    private static BfExecutor instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized BfExecutor getInstance() {
        if (instance == null) {
            instance = new BfExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
