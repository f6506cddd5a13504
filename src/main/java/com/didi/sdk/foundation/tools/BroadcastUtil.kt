/*
 * Receivers registered here hear only intents sent through the same local manager, never system or
 * other-app broadcasts.
 */
package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * In-app broadcasts: registrations and sends go through the application's LocalBroadcastManager,
 * which the app's own senders use too.
 */
object BroadcastUtil {

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, vararg actions: String) {
        // Spreads the actions into a list, so both overloads build the same single filter.
        registerReceiver(receiver, actions.asList())
    }

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, actions: List<String>) {
        // One filter holds every action, so a single registration fires for any of them. An empty
        // list registers a filter that matches nothing.
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        manager().registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        manager().unregisterReceiver(receiver)
    }

    @JvmStatic
    fun sendBroadcast(action: String) {
        manager().sendBroadcast(Intent(action))
    }

    private fun manager() = LocalBroadcastManager.getInstance(ToolsDependencies.getContext())
}
