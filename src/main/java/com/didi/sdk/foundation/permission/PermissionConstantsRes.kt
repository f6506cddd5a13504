/*
 * Fetches the application context's resources from ContextProviderService on every access.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ContextProviderService

private val res
    get() = ContextProviderService.getInstance().appContext.resources
