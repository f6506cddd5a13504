/*
 * Base for each banner page. It holds one ChildBannerEventListener, set by registerEventListener,
 * and routes close requests to it; until one is registered, the close calls do nothing. Every
 * resume also tracks a show event.
 */
package com.peltelin.driver.home.banner.internal.fragment

import androidx.fragment.app.Fragment
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.util.PageNameTracker

abstract class PopupBannerItemFragment : Fragment() {
    private var mEventListener: ChildBannerEventListener? = null

    internal fun registerEventListener(listener: ChildBannerEventListener) {
        mEventListener = listener
    }

    abstract fun getData(): PopupBannerItem.Data

    internal fun close() {
        mEventListener?.onClose(getData())
    }

    internal fun closeAll() {
        mEventListener?.closeAll()
    }

    /**
     * Records a close event before asking the listener to close this page, whereas close skips the
     * tracking.
     */
    internal fun onClickBanner() {
        PageNameTracker.trackResourceClose("", getData().trackParams)
        mEventListener?.onClose(getData())
    }

    override fun onResume() {
        super.onResume()
        // getData is abstract, so a subclass must have its data ready by the time onResume runs.
        PageNameTracker.trackResourceShow("", getData().trackParams)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
