/*
 * Zero-argument factory for HhDmcDiPushListenerInner; invoke forwards to createListener.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

/**
 * 构造了[HhDmcDiPushListenerInner]
 */
internal object HhDmcPushListenerProvider : () -> HhDmcDiPushListenerInner {

    override fun invoke(): HhDmcDiPushListenerInner {
        return createListener()
    }

    /**
     * Each call constructs a separate instance, so callers do not share one listener through this
     * object.
     */
    fun createListener(): HhDmcDiPushListenerInner {
        return HhDmcDiPushListenerInner()
    }

}
