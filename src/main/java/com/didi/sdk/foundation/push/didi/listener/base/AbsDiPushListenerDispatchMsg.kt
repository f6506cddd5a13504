/*
 * Binds one push message to its listener as a callable that passes it to handleMsg when run.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.push.log.PushLog

internal class AbsDiPushListenerDispatchMsg(
    private val outer: AbsDiPushListener,
    private val msg: Any
) : () -> Unit {

    override fun invoke() {
        // Any Exception from the handler is logged here and never reaches whoever runs this
        // callable.
        try {
            outer.handleMsg(msg)
        } catch (e: Exception) {
            PushLog.error("AbsDiPushListener -> ", "Exception is handling push. " + e.localizedMessage)
        }
    }
}
