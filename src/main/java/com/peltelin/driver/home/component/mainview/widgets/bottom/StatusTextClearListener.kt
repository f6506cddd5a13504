/*
 * Clears the tv_status2 text of a HomeStartOffAnimView each time the animator it listens to
 * starts.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

class StatusTextClearListener(private val view: HomeStartOffAnimView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // The view is looked up first because the layout may lack tv_status2; if it is missing,
        // nothing is cleared.
        if (view.findViewById<View>(R.id.tv_status2) !=null){
            view.findViewById<TextView>(R.id.tv_status2).text = ""
        }

    }
}
