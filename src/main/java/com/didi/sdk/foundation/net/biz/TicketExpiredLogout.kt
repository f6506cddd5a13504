/*
 * Ends the session when a request's login ticket is rejected. It writes a business log line, then
 * calls LoginService.logout with the reason text in a bundle.
 */
package com.didi.sdk.foundation.net.biz

import android.os.Bundle
import com.didi.sdk.business.api.BusinessLog
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.LoginService
import com.didi.sdk.foundation.net.R

/**
 * Function object, so it can be passed wherever a no-argument callback is expected; invoking it
 * logs the user out.
 */
object TicketExpiredLogout : () -> Unit {
    override fun invoke() {
        this.logout()

    }

    private fun logout() {
        BusinessLog.getInstance().info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // The logout bundle carries the localized driver_sdk_ticket_expired text under the key
        // login_out_text.
        LoginService.getInstance().logout(Bundle().apply {
            // The string is resolved through the provider's context at call time, so it follows
            // the current locale.
            putString(
                "login_out_text",
                ContextProviderService.getInstance().getContext()
                    .getString(R.string.driver_sdk_ticket_expired)
            )
        })
    }
}
