/*
 * Cancels a HomeRepository request handler when invoked as a function, clearing its callback and
 * cancelling its index, reward and geo requests through NetFacade.
 */
package com.peltelin.driver.home

import com.peltelin.driver.tnet.NetFacade

internal class RequestHandlerCancel(
    private val handler: HomeRepository.RequestHandler
) : () -> Unit {

    override fun invoke() {
        cancelAll()
    }

    fun cancelAll() {
        // Runs only once: marks the handler cancelled and cancels its pending requests
        if (!handler.cancelFlag.get()) {
            handler.cancelFlag.set(true)
            // The callback is cleared before the requests are cancelled.
            handler.callback = null
            NetFacade.getInstance().cancel(handler.indexRequest)
            NetFacade.getInstance().cancel(handler.rewardRequest)
            NetFacade.getInstance().cancel(handler.geoRequest)
        }
    }

}
