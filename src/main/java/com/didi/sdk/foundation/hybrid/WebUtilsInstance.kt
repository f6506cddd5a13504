/*
 * Zero-argument function object that builds a new WebUtils on every call.
 */
package com.didi.sdk.foundation.hybrid

internal object WebUtilsInstance : () -> WebUtils {
    override fun invoke(): WebUtils {
        return WebUtils()
    }
}
