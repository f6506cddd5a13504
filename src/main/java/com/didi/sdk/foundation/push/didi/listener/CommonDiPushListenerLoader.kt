/*
 * Collects CommonDiPushListener implementations through the SPI ServiceLoader and registers them
 * on the owning CommonDiPushListenerInner; running it as a function performs one load.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

/**
 * 通过 ServiceLoader 加载 [CommonDiPushListener] 的实现并交给 [owner]
 */
internal class CommonDiPushListenerLoader(private val owner: CommonDiPushListenerInner) : () -> Unit {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val listeners = ServiceLoader.load(CommonDiPushListener::class.java)
        // Passes the loaded result straight to owner; repeat calls repeat both the load and the
        // addListeners call.
        owner.addListeners(listeners)
    }
}
