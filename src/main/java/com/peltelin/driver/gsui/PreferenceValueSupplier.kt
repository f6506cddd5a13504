/*
 * Exposes the app id stored in Preferences as a ValueGetter and reads Preferences on each get
 * call.
 */
package com.peltelin.driver.gsui

import com.didi.sdk.logging.util.ValueGetter
import com.peltelin.driver.config.Preferences

object PreferenceValueSupplier : ValueGetter<String> {
    override fun get(): String {
        return getAppId()
    }
    fun getAppId(): String {
        val preferences = Preferences.getInstance()
        return preferences.appId
    }
}
