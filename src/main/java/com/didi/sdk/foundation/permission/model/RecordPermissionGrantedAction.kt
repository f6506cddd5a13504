/*
 * Invoked as a no-arg function, it notifies the optional callback of the grant and then removes
 * the pending entry from recordPermission. This is the reverse of the denied path, which removes
 * the entry first.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

private class RecordPermissionGrantedAction(private val recordPermission: RecordPermission,
                                            private val callback: PermissionServiceProvider.PermissionCallback?,
                                            private val permission: PermissionServiceProvider.Permission) : () -> Unit {
    override fun invoke() {
        runGrantedActions()
    }

    private fun runGrantedActions() {
        callback?.onGranted(permission)
        recordPermission.removePending(permission)
    }
}
