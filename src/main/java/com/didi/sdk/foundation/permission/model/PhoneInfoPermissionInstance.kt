/*
 * Each read of phoneInfoPermissionInstance constructs a new PhoneInfoPermission rather than
 * sharing one.
 */
package com.didi.sdk.foundation.permission.model

internal val phoneInfoPermissionInstance: PhoneInfoPermission
    get() = PhoneInfoPermission()
