/*
 * Runnable that does startup work for MainActivity in a fixed order: it registers the assistant
 * alarm, initializes CryptoUtil, subscribes the activity's orderSafetyReceiver to four local
 * broadcast actions, and finally initializes the logger.
 */
package com.peltelin.driver.gsui.main;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.assistant.AssistantAlarm;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.CryptoUtil;

class MainInitTask implements Runnable {

   final MainActivity activity;

   MainInitTask(MainActivity activity) {
      this.activity = activity;
   }

    @Override
    public void run() {
        AssistantAlarm.registerAssistAlarm();
        CryptoUtil.init();
        // The manager is fetched for the application context, so the receiver hears only
        // in-process local broadcasts, including the link-state actions that ControlPanelPresenter
        // also listens to.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_link_state_offline");
        intentFilter.addAction("action_link_state_online");
        intentFilter.addAction("action_show_order_safety_dialog");
        intentFilter.addAction("action_hidden_order_safety_dialog");
        // orderSafetyReceiver is read when run executes, so it must already be assigned on the
        // activity before this task runs.
        broadcastManager.registerReceiver(activity.orderSafetyReceiver, intentFilter);

        AppLogger.getInstance().init();
    }
}
