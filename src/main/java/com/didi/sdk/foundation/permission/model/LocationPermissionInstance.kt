/*
 * Each read of locationPermissionInstance constructs a new LocationPermission rather than sharing
 * one.
 */
package com.didi.sdk.foundation.permission.model

internal val locationPermissionInstance: LocationPermission
    get() = LocationPermission()
