/*
 * Wraps a repository callback so that finishing one request clears the current handler, forwards
 * the result, then starts any queued handler as the new current one.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo

class HomePageCallbackAdapter(private val delegate: HomeRepository.Callback?) : HomeRepository.Callback {

    override fun onRequestFinish(info: HomePageInfo) {
        HomeRepository.currentHandler = null
        // The delegate may be null; the queued handler is still started.
        delegate?.onRequestFinish(info)
        if (HomeRepository.pendingHandler != null) {
            val pendingHandler = HomeRepository.pendingHandler
            HomeRepository.pendingHandler = null
            // 执行排队中的 handler，并将其设为当前 handler
            HomeRepository.currentHandler = pendingHandler!!.apply {
                performRequest()
            }
        }
    }
}
