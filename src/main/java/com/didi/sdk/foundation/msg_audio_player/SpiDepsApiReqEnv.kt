/*
 * Zero-argument function object returning RequestEnvService.getInstance(); its declared type lets
 * callers receive null.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService

internal object SpiDepsApiReqEnv : () -> RequestEnvService? {
    override fun invoke(): RequestEnvService? {
        return RequestEnvService.getInstance()
    }

}
