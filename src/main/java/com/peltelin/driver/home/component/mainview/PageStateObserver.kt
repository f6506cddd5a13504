/*
 * Shows the refresh control only for PAGE_ERROR and hides it for any other value; nothing happens
 * while the fragment has no view.
 */
package com.peltelin.driver.home.component.mainview

import android.view.View
import androidx.lifecycle.Observer
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel

/**
 * Shows the refresh button while the last refresh of the home failed.
 */
class PageStateObserver(private val fragment: HomeFragment) : Observer<Int> {

    override fun onChanged(value: Int) {
        fragment.view?.findViewById<View>(R.id.net_error_refresh)?.visibility =
            if (value == HomeViewModel.PAGE_ERROR) View.VISIBLE else View.GONE
    }
}
