/*
 * Runs home refreshes through the companion's currentHandler and pendingHandler slots, which all
 * instances share and which change only under a lock on the companion. Each refresh is a
 * RequestHandler that sets a counter to three, sends three requests and counts down as each one
 * answers or is dropped. The answer that brings the count to zero tells the callback unless the
 * handler was cancelled.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.request.HomeRequests
import com.peltelin.driver.tnet.NBaseResponse
import com.peltelin.driver.tnet.ResponseCallback2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads the home: one refresh sends the menu and driver info (dIndex), the rewards (dGetIndexActs)
 * and the location (dGeoReverse) requests and reports once all three have answered. One refresh
 * runs at a time; a refresh asked for meanwhile waits, and a newer one replaces a waiting one.
 */
class HomeRepository {

    val homePageInfo = HomePageInfo()

    interface Callback {
        /** Called on the thread of the last answer. */
        fun onRequestFinish(info: HomePageInfo)
    }

    /**
     * A request's answer: a reply with errno 0 goes to onResponseSuccess, another reply to
     * onResponseError, no reply to onFail; then the handler's action for success or error runs.
     */
    abstract class InnerCallback<T : NBaseResponse>(
        private val successAction: ((T) -> Unit)?,
        private val errorAction: ((T?) -> Unit)?
    ) : ResponseCallback2<T> {

        /**
         * A missing body and a nonzero errno both count as errors: errno 0 goes to success, while
         * errno 5 or null data goes to error.
         */
        override fun onSuccess(traceId: String?, data: T?) {
            if (data != null && data.errno == 0) {
                onResponseSuccess(data)
                // The subclass hook runs first and the action after it; in this class every action
                // ends in completeRequest, so a reply is handled before it is counted.
                successAction?.invoke(data)
            } else {
                onResponseError(data)
                errorAction?.invoke(data)
            }
        }

        override fun onFailure(traceId: String?, errorData: NBaseResponse?) {
            onFail(errorData)
            errorAction?.invoke(null)
        }

        abstract fun onResponseSuccess(info: T)

        abstract fun onResponseError(info: T?)

        abstract fun onFail(resp: NBaseResponse?)
    }

    /** One refresh: its three requests, the count of those not answered yet, and its callback. */
    class RequestHandler(
        private val isFirst: Boolean,
        @Volatile var callback: Callback?,
        val homePageInfo: HomePageInfo
    ) {
        /**
         * Checked when the count reaches zero: if the flag is set, the last answer still counts
         * down but the callback is not told.
         */
        val cancelFlag = AtomicBoolean(false)
        val requestCount = AtomicInteger(0)
        var indexRequest: Any? = null
        var rewardRequest: Any? = null
        var geoRequest: Any? = null

        /** The city of the last location answer. */
        @Volatile
        var cityId: String? = null
        @Volatile
        var pendingCityId: String? = null

        val cancel: () -> Unit = RequestHandlerCancel(this)

        fun performRequest() {
            // Reset at the start so a failure from an earlier refresh on the same info does not
            // mark this refresh as failed.
            homePageInfo.loadFailed = false
            // The count is set before any request is sent, because a dropped request, or an answer
            // that arrives at once, counts down straight away.
            requestCount.set(3)
            // A request the throttle drops (null) gets no answer, so it counts as answered now.
            indexRequest = HomeRequests.fetchIndexMenu(isFirst, RequestHeaderInfoCallback(this, { completeRequest(FLAG_HEADER) }, { completeRequest(FLAG_HEADER) }))
            if (indexRequest == null) {
                completeRequest(FLAG_HEADER)
            }
            rewardRequest = HomeRequests.fetchRewardInfo(RequestRewardInfoCallback(this, { completeRequest(FLAG_REWARD) }, { completeRequest(FLAG_REWARD) }))
            if (rewardRequest == null) {
                completeRequest(FLAG_REWARD)
            }
            // The city is stored before the answer is counted, so completeRequest already returns
            // the new city; a reply without data sets it to null.
            geoRequest = HomeRequests.fetchGeoReverse(RequestLocInfoCallback(this, { info ->
                pendingCityId = info.data?.cityId
                cityId = pendingCityId
                completeRequest(FLAG_LOCATION)
            }, { completeRequest(FLAG_LOCATION) }))
            if (geoRequest == null) {
                completeRequest(FLAG_LOCATION)
            }
        }

        /**
         * One request of this refresh has answered; after the last one the callback is told.
         * Gives the city known so far.
         */
        fun completeRequest(flag: Int): String? {
            // decrementAndGet lets exactly one answer see zero, even on different threads (3, 2,
            // 1, 0), and only that answer reports; further calls go below zero and never report.
            if (requestCount.decrementAndGet() == 0 && !cancelFlag.get()) {
                callback?.onRequestFinish(homePageInfo)
            }
            return cityId
        }
    }

    /** Asks for a refresh of the home; callback hears when it has been answered. */
    fun refresh(isFirst: Boolean, callback: Callback?) {
        val handler = RequestHandler(isFirst, HomePageCallbackAdapter(callback), homePageInfo)
        synchronized(HomeRepository) {
            if (currentHandler == null) {
                currentHandler = handler
            } else {
                // A refresh is already running, so this one only waits: it replaces any older
                // waiting handler, which is cancelled, and nothing is sent now.
                pendingHandler?.cancel?.invoke()
                pendingHandler = handler
                return
            }
        }
        // Sent after the lock is released, so the requests and any callbacks they trigger run
        // without holding it.
        handler.performRequest()
    }

    /** Drops this home's refreshes; their answers are no longer reported. */
    fun clear() {
        synchronized(HomeRepository) {
            // Handlers are matched by the identity of homePageInfo, so only this repository's
            // handlers are cancelled and removed, and another instance's refresh keeps its slot.
            pendingHandler?.takeIf { it.homePageInfo === homePageInfo }?.let {
                it.cancel()
                pendingHandler = null
            }
            currentHandler?.takeIf { it.homePageInfo === homePageInfo }?.let {
                it.cancel()
                currentHandler = null
            }
        }
    }

    companion object {
        const val FLAG_HEADER = 1
        const val FLAG_REWARD = 2
        const val FLAG_LOCATION = 4

        /** The refresh running now, and the one waiting for it. */
        @Volatile
        var currentHandler: RequestHandler? = null
        @Volatile
        var pendingHandler: RequestHandler? = null
    }
}
