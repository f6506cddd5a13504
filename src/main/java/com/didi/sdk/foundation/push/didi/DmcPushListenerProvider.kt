/*
 * Zero-argument factory object for DmcDiPushListenerInner; calling it as a function or through
 * createListener yields a new instance per call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

/**
 * 构造了[DmcDiPushListenerInner]
 */
internal object DmcPushListenerProvider : () -> DmcDiPushListenerInner {

    override fun invoke(): DmcDiPushListenerInner {
        return createListener()
    }

    fun createListener(): DmcDiPushListenerInner {
        return DmcDiPushListenerInner()
    }

}
