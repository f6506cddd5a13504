/*
 * Supplies LocationService.getInstance() when invoked as a function; callers have to handle a null
 * return.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LocationService

internal object NetSpiDepsApiLocService: () -> LocationService? {
    override fun invoke(): LocationService? {
        return LocationService.getInstance()
    }

}
