/*
 * Zero-argument factory for HhCommonDiPushListenerInner, passable wherever a () ->
 * HhCommonDiPushListenerInner function is wanted.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

/**
 * 构造了[HhCommonDiPushListenerInner]
 */
internal object HhCommonPushListenerProvider : () -> HhCommonDiPushListenerInner {

    override fun invoke(): HhCommonDiPushListenerInner {
        return createListener()
    }

    /**
     * Builds a new instance per call; nothing is cached here.
     */
    fun createListener(): HhCommonDiPushListenerInner {
        return HhCommonDiPushListenerInner()
    }

}
