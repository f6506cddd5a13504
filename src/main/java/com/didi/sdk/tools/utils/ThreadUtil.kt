/*
 * Another alias for ThreadHelper.runInBackground, sharing the same background pool.
 */
package com.didi.sdk.tools.utils

class ThreadUtil {
    companion object {
        /** Runs the work on the background pool. */
        @JvmStatic
        fun executeAsync(runnable: Runnable) = ThreadHelper.runInBackground(runnable)
    }
}
