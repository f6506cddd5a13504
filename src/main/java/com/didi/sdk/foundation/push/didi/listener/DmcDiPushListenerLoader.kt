/*
 * Looks up DmcDiPushListener implementations with the SPI ServiceLoader and hands them to the
 * owning DmcDiPushListenerInner through addListeners; invoke simply runs loadListeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

/**
 * 通过 ServiceLoader 加载 [DmcDiPushListener] 的实现并交给 [owner]
 */
internal class DmcDiPushListenerLoader(private val owner: DmcDiPushListenerInner) : () -> Unit {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val listeners = ServiceLoader.load(DmcDiPushListener::class.java)
        // Repeated calls perform the lookup and the registration again.
        owner.addListeners(listeners)
    }
}
