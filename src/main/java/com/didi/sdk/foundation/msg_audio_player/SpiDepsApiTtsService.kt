/*
 * Function object yielding TTService.getInstance() on each invocation; callers must handle a null
 * result.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.TTService

internal object SpiDepsApiTtsService : () -> TTService? {
    override fun invoke(): TTService? {
        return TTService.getInstance()
    }

}
