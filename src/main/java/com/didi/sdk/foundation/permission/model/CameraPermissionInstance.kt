/*
 * Each read of cameraPermissionInstance constructs a new CameraPermission rather than sharing one.
 */
package com.didi.sdk.foundation.permission.model

internal val cameraPermissionInstance: CameraPermission
    get() = CameraPermission()
