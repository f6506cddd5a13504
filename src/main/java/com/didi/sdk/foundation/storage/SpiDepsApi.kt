/*
 * Static entry points that give the storage code the application object and debug and warning
 * logging, each delegating to a singleton service.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.LogService

/**
 * 组建storage的SPI依赖
 */
class SpiDepsApi {
    companion object {
        @JvmStatic
        fun getApp(): Application = ContextProviderService.getInstance().app

        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            LogService.getInstance().debug(msg)
        }

        /**
         * Forwards both message and throwable; JvmOverloads also gives Java callers a message-only
         * form.
         */
        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            LogService.getInstance().warn(msg, throwable)
        }
    }
}
