/*
 * Reads resources through the app context, so no Context parameter is needed. dimenToPx rounds, so
 * 10dp at density 2.75 gives 28.
 */
package com.didi.sdk.foundation.tools

import androidx.annotation.DimenRes
import androidx.annotation.StringRes

/** App resources read through the application context. */
object DisplayUtils {

    @JvmStatic
    fun getString(@StringRes resId: Int): String = ToolsDependencies.getContext().getString(resId)

    /** The dimension in whole pixels for the current screen. */
    @JvmStatic
    fun dimenToPx(@DimenRes resId: Int): Int = ToolsDependencies.getContext().resources.getDimensionPixelSize(resId)
}
