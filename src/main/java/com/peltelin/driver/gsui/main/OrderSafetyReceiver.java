/*
 * Broadcast receiver for MainActivity. For the order-safety action it may speak a text at ORDER
 * priority and then shows the order-safety dialog over the activity it was built with. Control
 * passes through the action check, the top-activity check, the speech and then the dialog, all
 * inside one try block. Nothing is remembered between broadcasts.
 */
package com.peltelin.driver.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.AppUtil;

/**
 * Acts only on action_show_order_safety_dialog, and only while MainActivity is the top activity.
 */
class OrderSafetyReceiver extends BroadcastReceiver {
    final MainActivity activity;

    OrderSafetyReceiver(final MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // A null intent or null action is ignored.
        if (intent == null) {
            action = null;
        } else {
            action = intent.getAction();
        }
        if (action == null) {
            return;
        }
        // Both conditions must hold when the broadcast arrives. If any other activity is on top,
        // the broadcast is dropped and is not queued for later.
        if ("action_show_order_safety_dialog".equals(action) && RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {
            try {
                // Speech plays only for a non-empty params_tts. The dialog is shown independently,
                // provided the activity is still valid. Exceptions are logged and swallowed.
                String tts = intent.getStringExtra("params_tts");
                if (!TextUtils.isEmpty(tts)) {
                    AppLogger.getInstance().record("Safety Dialog TTS Play:" + tts);
                    // Speech starts before the dialog, and both sit in the same try block. If
                    // speaking throws, the catch below also skips the dialog.
                    TtsFacade.speakWithPriority(tts, Priority.ORDER);
                }
                // This checks the activity passed in at construction, not the top activity read
                // above, so both checks must pass for the dialog to show.
                if (AppUtil.isActivityValid(this.activity)) {
                    AppUtil.showOrderSafetyDialog(this.activity);
                }
            } catch (Exception e) {
                AppLogger.getInstance().warn("safety dialog action exception to play");
                e.printStackTrace();
            }
        }
    }
}
