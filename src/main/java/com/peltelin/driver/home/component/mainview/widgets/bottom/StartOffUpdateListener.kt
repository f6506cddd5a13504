/*
 * Turns each animation frame into dots in the tv_status2 view of the given HomeStartOffAnimView.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.ValueAnimator
import android.widget.TextView
import com.peltelin.driver.R

/**
 * Each frame of the listening animation (0..4) shows as many dots after the listening text.
 */
class StartOffUpdateListener(private val view: HomeStartOffAnimView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as ValueAnimator.ofInt does. Frame 3 shows "...",
        // frame 0 clears the text, and a missing tv_status2 is skipped.
        val frame = animation.animatedValue as Int
        view.findViewById<TextView>(R.id.tv_status2)?.text = ".".repeat(frame)
    }
}
