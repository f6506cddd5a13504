/*
 * A bottom-bar button that logs an Omega event and opens StateDetectActivity when tapped. It sets
 * itself as its own click listener while attached and refuses any listener from outside, so its
 * click behaviour cannot be replaced.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.gsui.statedetected.StateDetectActivity
import kotlin.jvm.JvmOverloads

class HomeStateDetectBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener {


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Goes through super because the override of setOnClickListener below throws.
        super.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        // Clearing the listener on detach drops the view's reference to itself as listener.
        super.setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        throw  UnsupportedOperationException("")
    }

    override fun onClick(v: View) {
        // Fast repeated taps are dropped, so one burst yields a single event and a single activity
        // launch.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return
        }
        OmegaSDK.trackEvent("hh_home_listening_ck")
        context.startActivity(Intent(context, StateDetectActivity::class.java))
    }

}
