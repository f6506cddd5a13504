/*
 * Each read of recordPermissionInstance constructs a new RecordPermission rather than sharing one.
 */
package com.didi.sdk.foundation.permission.model

internal val recordPermissionInstance: RecordPermission
    get() = RecordPermission()
