/*
 * Deferred task that closes every banner through the fragment held by the given click listener.
 */
package com.peltelin.driver.home.banner.internal.fragment

internal class CloseRunnable(val listener: ImageClickListener) : Runnable {
    override fun run() {
        listener.fragment.closeAll()
    }

}
