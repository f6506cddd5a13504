/*
 * BackgroundRunner, ThreadUtil and UiThreadHandler all route their thread hops through here. Posts
 * go to HandlerUtil, and background runs go to the BackgroundExecutor singleton.
 */
package com.didi.sdk.tools.utils

import com.peltelin.driver.sdk.executor.BackgroundExecutor
import com.peltelin.driver.util.HandlerUtil

/**
 * Main-thread posting and background runs, over the app's main handler and background pool.
 */
class ThreadHelper {
    companion object {
        @JvmStatic
        fun post(runnable: Runnable) = HandlerUtil.post(runnable)

        @JvmStatic
        fun postDelayed(runnable: Runnable, delayMillis: Long) = HandlerUtil.postDelayed(runnable, delayMillis)

        @JvmStatic
        fun removeCallbacks(runnable: Runnable) = HandlerUtil.removeCallbacks(runnable)

        /**
         * The executor instance is looked up on every call.
         */
        @JvmStatic
        fun runInBackground(runnable: Runnable) = BackgroundExecutor.getInstance().execute(runnable)
    }
}
