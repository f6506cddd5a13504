/*
 * Reads the app name from AppInfoService again on every access, with no caching.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoService

private val appName: String
    get() = AppInfoService.getInstance().appName
