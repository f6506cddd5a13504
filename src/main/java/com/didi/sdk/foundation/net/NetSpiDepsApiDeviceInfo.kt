/*
 * Function object delegating to DeviceInfoService.getInstance() each time it is invoked, returning
 * a nullable service.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DeviceInfoService

internal object NetSpiDepsApiDeviceInfo: () -> DeviceInfoService? {
    override fun invoke(): DeviceInfoService? {
        return DeviceInfoService.getInstance()
    }

}
