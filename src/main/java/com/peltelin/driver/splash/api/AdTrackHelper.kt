/*
 * Fire-and-forget tracking: sendTracks walks the list in order and calls sendAdReq for each entry,
 * which builds a GET request and queues it on one shared client.
 */
package com.peltelin.driver.splash.api

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Reports ad impressions, clicks and closes: each tracking URL the ad carries is fetched once in
 * the background; the answer is not read.
 */
object AdTrackHelper {

    /**
     * Created on first use by the lazy delegate, which is synchronized by default, and then shared
     * by every request.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** A null or empty list sends nothing. */
    fun sendTracks(urls: List<String>?) {
        urls?.forEach { sendAdReq(it) }
    }

    /** A null, empty or malformed URL sends nothing; a failed request is dropped. */
    fun sendAdReq(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing the response releases its connection back to the client's pool without
                // reading the body.
                response.close()
            }
        })
    }
}
