/*
 * Switches the loading view between visible and gone on each change, and does nothing while the
 * fragment has no view.
 */
package com.peltelin.driver.home.component.mainview

import android.view.View
import androidx.lifecycle.Observer
import com.peltelin.driver.R

/**
 * Shows the loading text while the home refreshes.
 */
class LoadStateObserver(private val fragment: HomeFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.view?.findViewById<View>(R.id.homeLoadingView)?.visibility = if (value) View.VISIBLE else View.GONE
    }
}
