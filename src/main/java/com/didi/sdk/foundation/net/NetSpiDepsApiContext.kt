/*
 * Zero-argument function object resolving ContextProviderService through its getInstance on every
 * call; the result is nullable.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ContextProviderService

internal object NetSpiDepsApiContext : () -> ContextProviderService? {
    override fun invoke(): ContextProviderService? {
        return ContextProviderService.getInstance()
    }
}
