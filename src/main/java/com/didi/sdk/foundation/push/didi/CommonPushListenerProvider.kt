/*
 * Acts as a zero-argument factory for CommonDiPushListenerInner, usable anywhere a () ->
 * CommonDiPushListenerInner function is expected.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

/**
 * 构造了[CommonDiPushListenerInner]
 */
internal object CommonPushListenerProvider : () -> CommonDiPushListenerInner {

    override fun invoke(): CommonDiPushListenerInner {
        // Delegates so that invoke and createListener share one construction path.
        return createListener()
    }

    fun createListener(): CommonDiPushListenerInner {
        return CommonDiPushListenerInner()
    }

}
