/*
 * Each read of sdCardPermissionInstance constructs a new SdCardPermission rather than sharing one.
 */
package com.didi.sdk.foundation.permission.model

internal val sdCardPermissionInstance: SdCardPermission
    get() = SdCardPermission()
