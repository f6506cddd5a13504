/*
 * Supplies the provider for push connection-state notifications. It returns the one registered
 * with the service loader, or else a new DefaultPushNotificationProvider on each call that finds
 * none.
 */
package com.didi.sdk.foundation.push.didi.notification

import com.didichuxing.foundation.spi.ServiceLoader

internal class PushConnStateNotificationProvider(
    private val outer: PushConnStateNotification
) : () -> PushNotificationProvider {

    /**
     * The lookup runs again on every invoke, because this class keeps no cached provider.
     */
    override fun invoke(): PushNotificationProvider {
        // Falls back to the default provider when none is registered.
        return ServiceLoader.load(PushNotificationProvider::class.java).get()
            ?: DefaultPushNotificationProvider()
    }
}
