/*
 * Queries the same CommonDiPushListener interface as CommonDiPushListenerLoader but registers the
 * result on an HhCommonDiPushListenerInner owner; invoke just calls loadListeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

/**
 * 通过 ServiceLoader 加载 [CommonDiPushListener] 的实现并交给 [owner]
 */
internal class HhCommonDiPushListenerLoader(private val owner: HhCommonDiPushListenerInner) : () -> Unit {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        // The lookup happens on every call, not once per loader instance.
        val listeners = ServiceLoader.load(CommonDiPushListener::class.java)
        owner.addListeners(listeners)
    }
}
