/*
 * Function object passed to the pager adapter as closeCallback; it forwards each call to the
 * PopupDialogFragment that created it.
 */
package com.peltelin.driver.home.banner.internal

/**
 * Maps the flag to the owner: true closes every banner, false closes only the current one.
 */
internal class PopupCloseCallback(private val owner: PopupDialogFragment) :
    (Boolean) -> Unit {
    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            owner.closeAll()
        } else {
            owner.close()
        }
    }
}
