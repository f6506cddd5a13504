/*
 * Hands each task to ThreadHelper.runInBackground, so it shares the app's BackgroundExecutor pool
 * with the other helpers.
 */
package com.didi.sdk.tools.utils;

/**
 * Background runs for tracking and fetch tasks.
 */
public final class BackgroundRunner {

    private BackgroundRunner() {
    }

    /** Runs the task on the background pool. */
    public static void run(Runnable runnable) {
        ThreadHelper.runInBackground(runnable);
    }
}
