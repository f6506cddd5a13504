/*
 * Provider for RequestEnvService: each invocation calls RequestEnvService.getInstance() again and
 * may yield null.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.RequestEnvService

internal object NetSpiDepsApiRequestEnv : () -> RequestEnvService? {
    override fun invoke(): RequestEnvService? {
        return RequestEnvService.getInstance()
    }
}
