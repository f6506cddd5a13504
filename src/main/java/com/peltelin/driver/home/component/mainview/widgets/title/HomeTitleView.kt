/*
 * Draws the home page header and routes taps on its personal-center and message-center buttons
 * through one click handler. The top padding equals the status bar height, so the inflated content
 * sits below it. A null view or a tap inside the fast double-click window turns into a null id,
 * which matches no branch and does nothing. A message-center tap opens the message screen and then
 * hides the unread dot.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver

import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.DriverMsgActivity
import com.peltelin.driver.gsui.main.DriverActivity
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.util.PageNameTracker
import com.peltelin.driver.util.ScreenScaleUtil

class HomeTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    init {
        setPadding(0, ScreenScaleUtil.getStatusBarHeight(), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this, true)
        findViewById<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        findViewById<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Because of the short-circuit, the double-click check runs only for a non-null view.
        val clickedId = if (v != null && !DoubleClickUtil.isFastDoubleClick()) {
            v.id
        } else {
            null
        }
        when (clickedId) {
            R.id.personalCenterBtn -> {
                PageNameTracker.trackPersonalCenterClick()
                val driverIntent = Intent(context, DriverActivity::class.java)
                context.startActivity(driverIntent)
            }
            R.id.msgCenterBtn -> {
                PageNameTracker.trackMsgCenterClick()
                DriverMsgActivity.start(context)
                // INVISIBLE rather than GONE keeps the dot's space, so the header layout does not
                // shift.
                findViewById<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility = View.INVISIBLE
            }
        }
    }
}
