/*
 * Installs an outline provider on the view and turns on clipping to that outline.
 */
package com.didi.sdk.tools.utils.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to a rectangle with rounded corners. */
class ViewCornerHelper(private val view: View) {
    fun setCornerRadius(radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                // The size is read each time the outline is computed, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
        // Recomputes the outline now rather than waiting for the next size change.
        view.invalidateOutline()
    }
}
