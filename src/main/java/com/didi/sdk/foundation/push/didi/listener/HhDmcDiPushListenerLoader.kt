/*
 * Queries DmcDiPushListener, like DmcDiPushListenerLoader, but hands the result to an
 * HhDmcDiPushListenerInner owner through addListeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

/**
 * 通过 ServiceLoader 加载 [DmcDiPushListener] 的实现并交给 [owner]
 */
internal class HhDmcDiPushListenerLoader(private val owner: HhDmcDiPushListenerInner) : () -> Unit {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        // Nothing is cached; each loadListeners call repeats the lookup.
        val listeners = ServiceLoader.load(DmcDiPushListener::class.java)
        owner.addListeners(listeners)
    }
}
