/*
 * Shows whether system notifications are enabled for the app, and lets the user tap the title view
 * to run a notification check. The status is read again in onStart, so the two text views match
 * the current setting each time the screen becomes visible.
 */
package com.peltelin.driver.gsui.more.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.MessageHelper
import com.peltelin.driver.sdk.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

/**
 *  消息通知设置
 */
class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {
    companion object {

        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context from ContextProviderService.
            val targetContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(targetContext, NotificationSettingsActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as that application context.
            if (targetContext !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            targetContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityOptions = BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder().apply {
            setTitleBarVisible(true)
        }.build()
        setContentView(R.layout.activity_notification_settings)
        titleBar.setTitleHasBack(getString(R.string.notification_msg), View.OnClickListener { finish() })
        findViewById<KfTextView>(R.id.titleView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only on creation, so the labels reflect the permission
        // after the user comes back to this screen.
        refreshView(NotificationUtils.isNotificationEnabled());
    }

    /**
     * The flag picks one of two matching text pairs, opened or closed, for statusView and
     * descView.
     */
    private fun refreshView(isAllow: Boolean) {
        if (isAllow) {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.opened_already);
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_allow_tips);
        } else {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.closed_already);
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_disallow_tips);
        }
    }

    override fun onClick(v: View?) {
        // The message block is handed to NotificationUtils.withNotificationCheck along with this
        // activity, and that helper decides when the block runs.
        NotificationUtils.withNotificationCheck(this) {
            MessageHelper.getInstance().showMessage(this@NotificationSettingsActivity, getString(R.string.notification_msg))
        }
    }
}
