/*
 * Zero-argument function object, typed () -> DriverInfoService?, that returns
 * DriverInfoService.getInstance() whenever invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DriverInfoService

internal object NetSpiDepsApiPassport : () -> DriverInfoService? {
    override fun invoke(): DriverInfoService? {
        return DriverInfoService.getInstance()
    }

}
