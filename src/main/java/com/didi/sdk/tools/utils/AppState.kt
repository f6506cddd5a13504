package com.didi.sdk.tools.utils

import com.peltelin.driver.privacy.PrivacyPermissionManager

/**
 * Whether the app may do its optional network work (such as loading ads) yet.
 */
object AppState {
    /** Ready once the privacy consent is settled, the same gate the application uses at start. */
    fun isReady(): Boolean = PrivacyPermissionManager.getInstance().isPrivacyAccepted()
}
