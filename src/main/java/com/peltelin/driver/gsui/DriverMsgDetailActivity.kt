/*
 * Shows one driver message in full. actionStart packs the title, content and push time into an
 * Intent, and onCreate reads them back with the same companion keys to fill the title, body and
 * date views. A missing title falls back to the system-message string, and missing content falls
 * back to empty text.
 */
package com.peltelin.driver.gsui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.base.RawActivity
import com.peltelin.driver.sdk.BaseRawActivity
import com.peltelin.driver.sdk.DriverApplication
import com.didi.sdk.tools.utils.TimeUtil

class DriverMsgDetailActivity : RawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityOptions = BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
            .setTitleBarVisible(true)
            .setStatusBarVisible(true)
            .build()
        setContentView(R.layout.activity_driver_msg_detail)
        titleBar?.setTitleHasBack(R.string.msg_detail_activity_title, View.OnClickListener { finish() })
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = intent.getStringExtra(EXTRA_MSG_TITLE) ?: getString(R.string.system_msg)
        val tv_msg = findViewById<TextView>(R.id.tv_msg)
        tv_msg.text = intent.getStringExtra(EXTRA_MSG_CONTENT) ?: ""
        val tv_date = findViewById<TextView>(R.id.tv_date)
        // A missing extra yields 0. Multiplying by 1000L makes the product a Long, so a value such
        // as 1700000000 becomes 1700000000000 without Int overflow.
        val pushTime = intent.getIntExtra(EXTRA_MSG_PUSH_TIME, 0)
        tv_date.text = TimeUtil.formatTime(pushTime * 1000L, "MM月dd日 HH:mm")
    }

    companion object {

        val EXTRA_MSG_TITLE = "msg_title"
        val EXTRA_MSG_PUSH_TIME = "msg_push_time"
        val EXTRA_MSG_CONTENT = "msg_content"

        fun actionStart(context: Context?, msgTitle: String, msgContent: String, msgPushTime: Int) {
            // A null context falls back to the application context, which is not an Activity, so
            // that path always takes the new-task branch below.
            val ctx = context ?: DriverApplication.getInstance().applicationContext
            val intent = Intent(ctx, DriverMsgDetailActivity::class.java)
            intent.putExtra(EXTRA_MSG_TITLE, msgTitle)
            intent.putExtra(EXTRA_MSG_CONTENT, msgContent)
            intent.putExtra(EXTRA_MSG_PUSH_TIME, msgPushTime)
            // starting from a non-Activity context requires a new task
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }
}
