/*
 * Forwards to ThreadHelper.post and postDelayed. It has no removal of its own;
 * ThreadHelper.removeCallbacks offers that.
 */
package com.didi.sdk.tools.utils

/**
 * Posts work to the main thread.
 */
object UiThreadHandler {
    @JvmStatic
    fun post(runnable: Runnable) = ThreadHelper.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) = ThreadHelper.postDelayed(runnable, delayMillis)
}
