/*
 * Inflates with the parent's context and layout params. When attachToRoot is true, the returned
 * View is the parent, not the new view.
 */
package com.didi.sdk.foundation.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object LayoutInflaterUtil {

    @JvmStatic
    fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)
}
