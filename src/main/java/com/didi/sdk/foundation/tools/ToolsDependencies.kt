/*
 * These tools reach the host app only through this object: the application instance as context,
 * BaseRawActivity's top activity, and AppLogger under the FoundationTools tag.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Context
import com.peltelin.driver.sdk.BaseRawActivity
import com.peltelin.driver.sdk.DriverApplication
import com.peltelin.driver.sdk.log.AppLogger

/**
 * What these tools need from the app: its context, its launcher screen, the top activity and the log.
 */
object ToolsDependencies {
    private const val TAG = "FoundationTools"

    @JvmStatic
    fun getContext(): Context = DriverApplication.getInstance()

    /**
     * The app's launcher activity, which brings the app's task back as it was. Activity itself when
     * the app has none, which nothing resolves.
     */
    @JvmStatic
    fun getMainActivityClass(): Class<*> {
        val context = getContext()
        // Asks the package manager for this package's launch intent, then loads that intent's
        // activity class by name.
        val component = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        return if (component != null) Class.forName(component.className) else Activity::class.java
    }

    /**
     * May be null, so callers must check before use.
     */
    @JvmStatic
    fun getTopActivity(): Activity? = BaseRawActivity.getTopActivity()

    @JvmStatic
    fun log(msg: String) = AppLogger.getInstance().info(TAG, msg)

    /**
     * This overload logs at error level with the throwable attached, while the other overload logs
     * at info level.
     */
    @JvmStatic
    fun log(msg: String, throwable: Throwable) = AppLogger.getInstance().error(TAG, msg, throwable)
}
