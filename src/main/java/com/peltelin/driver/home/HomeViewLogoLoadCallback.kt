/*
 * Handles logo image load results for a home view, replacing the logo with a bundled icon when
 * loading fails or yields no drawable.
 */
package com.peltelin.driver.home

import android.graphics.drawable.Drawable

import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R

/**
 * [HomeView] logo 图片加载回调，加载失败时显示默认图标
 */
class HomeViewLogoLoadCallback(private val view: HomeView) : ImageLoader.DisplayCallback {
    override fun onLoadFail(): Boolean {
        view.findViewById<NetImageView>(R.id.logoView).setImageResource(R.drawable.ic_home_icon)
        return true
    }

    override fun onLoadSucceed(result: Drawable?): Boolean {
        // A null drawable counts as a failure; false is returned otherwise.
        return if (result == null) {
            onLoadFail()
        } else {
            false
        }
    }
}
