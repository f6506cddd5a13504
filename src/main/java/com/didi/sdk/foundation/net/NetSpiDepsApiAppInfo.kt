/*
 * Function-typed singleton that forwards to AppInfoService.getInstance(), whose nullable result
 * callers must check.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppInfoService

internal object NetSpiDepsApiAppInfo: () -> AppInfoService? {
    override fun invoke(): AppInfoService? {
        return AppInfoService.getInstance()
    }
}
