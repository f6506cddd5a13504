/*
 * The keep-screen-on flag belongs to the activity's window, so it lasts only while that window
 * exists. A null activity or window does nothing.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.view.WindowManager

/** Keeps the screen on while the driver is online and lets it sleep again offline. */
object OnlineStateHelper {

    @JvmStatic
    fun onOnline(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @JvmStatic
    fun onOffline(activity: Activity?) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
