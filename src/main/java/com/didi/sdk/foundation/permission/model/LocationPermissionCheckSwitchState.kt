/*
 * Reads the location toggle state when invoked as a no-arg function and reports it to a
 * LocationPermission.Callback on the UI thread. Values 0, 1 and 2 map to disabled, enabled and
 * always enabled, and any other value goes to onUnknown.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.UiThreadHandler

/**
 * 检查定位开关状态并回调结果
 */
private class LocationPermissionCheckSwitchState(private val callback: LocationPermission.Callback,
                                                 private val permission: PermissionServiceProvider.Permission?) : () -> Unit {
    override fun invoke() {
        checkState()
    }

    private fun checkState() {
        val state = LocationService.getInstance().toggleState
        // The state is read on the calling thread, and only the callback dispatch is posted.
        UiThreadHandler.post { dispatchSwitchState(state) }
    }

    private fun dispatchSwitchState(state: Int) {
        when (state) {
            0 -> callback.onDisabled(permission)
            1 -> callback.onEnabled(permission)
            2 -> callback.onAlwaysEnabled(permission)
            else -> callback.onUnknown(permission)
        }
    }
}
