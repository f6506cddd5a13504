/*
 * On dismissal, notifies the callback and clears mRootFragment so later responses can show again.
 */
package com.peltelin.driver.home.banner

import com.peltelin.driver.home.banner.internal.PopupDialogFragment

class HomeBannerDismissListener : PopupDialogFragment.OnDismissListener {
    override fun onDismiss() {
        HomeBanner.sCallback?.onDismiss()
        HomeBanner.mRootFragment = null
    }
}
