/*
 * Function object returning LogService.getInstance() on each call, typed as nullable.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LogService

internal object NetSpiDepsApiLogger : () -> LogService? {
    override fun invoke(): LogService? {
        return LogService.getInstance()
    }

}
