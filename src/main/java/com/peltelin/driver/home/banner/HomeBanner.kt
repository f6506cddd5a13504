/*
 * Coordinates one home-screen popup banner. A caller registers a Callback with prepareShow, then
 * requestShow fetches banners through PopupBannerRequests, whose listener calls performShow.
 * performShow filters and converts the data and shows a PopupDialogFragment through the callback's
 * FragmentManager. It keeps the fragment in mRootFragment until the dismiss listener or release
 * clears it. The state lives in this object and is shared with the listener classes, and
 * sCancelFlag blocks both requesting and showing.
 */
package com.peltelin.driver.home.banner

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.peltelin.driver.home.banner.request.PopupBannerRequests
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.model.BannerResponse
import kotlin.jvm.JvmStatic

object HomeBanner {
    private const val TAG = "HomeBanner -> "

    interface Callback {
        val context: Context
        val fragmentManager: FragmentManager?

        /**Banner弹窗已经显示*/
        fun onSucceed()

        /**请求Banner失败且当前在首页时调用*/
        fun onFail()

        /**Banner已经在首页弹窗显示了，现在关闭弹窗*/
        fun onDismiss()
    }

    /**
     * Set by prepareShow and cleared by release; performShow does nothing while it is null, and
     * failures are only reported through it.
     */
    internal var sCallback: Callback? = null

    internal var sCancelFlag = false

    /**
     * Holds the dialog from the last successful show until dismissal or release.
     */
    internal var mRootFragment: PopupDialogFragment? = null

    internal var isFirstLaunch = true

    /**
     * 与业务层建立联系
     */
    @JvmStatic
    fun prepareShow(callback: Callback?) {
        sCallback = callback
    }

    /**
     * 未被取消时请求Banner数据
     */
    @JvmStatic
    fun requestShow() {
        if (sCancelFlag) {
            return
        }
        requestBannerInfo()
    }

    /**
     * 与业务层断开联系
     */
    @JvmStatic
    fun release() {
        sCallback = null
        mRootFragment?.dismiss()
        mRootFragment = null
    }

    private fun requestBannerInfo() {
        PopupBannerRequests.fetchPopupBanners(
            isFirstLaunch,
            BannerRequestListener()
        )
    }

    internal fun performShow(bannerData: ArrayList<BannerResponse.BannerData>) {
        val callback = sCallback ?: run {
            return
        }
        // Returns early while the previous dialog is still showing, so a new response never opens
        // a second popup over it.
        mRootFragment?.takeIf { it.isShowing() }?.let {
            return
        }
        // An empty result after filtering shows nothing and skips onSucceed.
        val dataList = parseData(bannerData).takeIf { it.isNotEmpty() } ?: return

        val fragment = PopupDialogFragment()
        fragment.setOnDismissListener(HomeBannerDismissListener())
        fragment.show(callback.fragmentManager!!, dataList)

        // Called only after show has been issued, and the fragment is then stored so release and
        // the dismiss listener can reach it.
        callback.onSucceed()

        mRootFragment = fragment
    }

    private fun parseData(bannerData: ArrayList<BannerResponse.BannerData>): List<PopupBannerItem> {
        return bannerData.filter {
            (it.type == "posterImage" && !it.pic_url.isNullOrBlank())
                    || (it.type == "h5" && !it.displayH5Url.isNullOrBlank())
        }.map {
            val type =
                if (it.type == "h5") PopupBannerItem.Data.Type.H5 else PopupBannerItem.Data.Type.IMAGE
            val displayUrl = when (type) {
                PopupBannerItem.Data.Type.H5, PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> it.displayH5Url
                PopupBannerItem.Data.Type.IMAGE -> it.pic_url
            }
            // Clamps the display ratio: 0 or less becomes 1.33 and anything above 1.8 becomes 1.8,
            // so 2.5 gives 1.8 while 1.5 stays 1.5.
            val ratio =
                when {
                    it.h5DisplayRatio <= 0 -> {
                        1.33f
                    }
                    it.h5DisplayRatio > 1.8 -> {
                        1.8f
                    }
                    else -> {
                        it.h5DisplayRatio
                    }
                }
            PopupBannerItem(
                PopupBannerItem.Data(
                    it.id,
                    type,
                    displayUrl,
                    it.to_page_link,
                    it.logData,
                    ratio,
                    it.impTracks,
                    it.clickTracks,
                    it.closeTracks
                )
            )
        }
    }
}
