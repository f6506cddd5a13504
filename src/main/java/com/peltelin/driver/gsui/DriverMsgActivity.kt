/*
 * Hosts the message list in a page with a title bar whose back arrow finishes the page. start
 * opens the page from any context.
 */
package com.peltelin.driver.gsui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.peltelin.driver.R
import com.peltelin.driver.gsui.base.RawActivity
import com.peltelin.driver.gsui.msg.mvp.MsgListFragment
import com.peltelin.driver.sdk.BaseRawActivity

/**
 * The message centre: the list of the driver's messages (MsgListFragment).
 */
class DriverMsgActivity : RawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options are set after super.onCreate and before setContentView, turning on the base
        // class's title bar.
        activityOptions = BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
            .setTitleBarVisible(true)
            .build()
        setContentView(R.layout.activity_driver_msg)
        // titleBar is nullable, so the title and back action are only set when the base class
        // provides a bar.
        titleBar?.setTitleHasBack(R.string.msg_list_title, View.OnClickListener { finish() })
        // After a recreation the fragment manager restores the list itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.msg_list_container, MsgListFragment()).commit()
        }
    }

    companion object {
        /** From a context that is no activity the list opens in a new task. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DriverMsgActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
