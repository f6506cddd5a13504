/*
 * Broadcast receiver tied to one HomeFragment that dispatches on the action string and ignores any
 * other action.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.peltelin.driver.home.HomeViewModel

/**
 * The home hears of a grabbed order (its data is refreshed) and of the car going online or offline
 * (as when the driver started or stopped listening).
 */
class HomeReceiver(private val fragment: HomeFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_strive_success" -> fragment.activity?.let {
                // Gets the activity-scoped HomeViewModel, creating it if absent; nothing happens
                // once the fragment has no activity.
                ViewModelProvider(it).get(HomeViewModel::class.java).refresh()
            }
            "action_car_status_online" -> fragment.onStartOff(true)
            "action_car_status_offline" -> fragment.onEndOff(true)
        }
    }
}
