/*
 * Wraps one Data per pager page. Data is Serializable, which holds only when every value in
 * trackParams is itself serializable.
 */
package com.peltelin.driver.home.banner.model

import java.io.Serializable

/**
 * One page of the home's popup banner.
 */
class PopupBannerItem(val data: Data) {

    /**
     * What the page shows (a picture, or a web page for the H5 types), the page a tap opens, and
     * the tracking: params for events, impression URLs, click URLs and close URLs.
     */
    class Data(
        val id: String?,
        val type: Type,
        val imageUrl: String?,
        val jumpUrl: String?,
        val trackParams: HashMap<String, Any>?,
        val ratio: Float,
        val trackUrls: ArrayList<String>?,
        val clickUrls: ArrayList<String>?,
        val closeUrls: ArrayList<String>?
    ) : Serializable {

        /** The click URL reported when the page is tapped. */
        val adReqUrl: String?
            get() = clickUrls?.firstOrNull()

        /**
         * IMAGE gives a picture page in the pager adapter; either H5 type gives the other page.
         */
        enum class Type {
            H5, H5_CUSTOM_WIDTH, IMAGE
        }
    }
}
