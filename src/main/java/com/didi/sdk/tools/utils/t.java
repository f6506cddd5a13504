package com.didi.sdk.tools.utils;

/**
 * Background runs for tracking and fetch tasks.
 */
public final class t {

    private t() {
    }

    /** Runs the task on the background pool. */
    public static void h(Runnable runnable) {
        ThreadHelper.runInBackground(runnable);
    }
}
