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
class MainActivity$2 extends BroadcastReceiver {
    final MainActivity outerActivity;

    MainActivity$2(final MainActivity mainActivity) {
        super();
        this.outerActivity = mainActivity;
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
        if ("action_show_order_safety_dialog".equals(action) && RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {
            try {
                // Speech plays only for a non-empty params_tts. The dialog is shown independently,
                // provided the activity is still valid. Exceptions are logged and swallowed.
                String stringExtra = intent.getStringExtra("params_tts");
                if (!TextUtils.isEmpty(stringExtra)) {
                    AppLogger.getInstance().record("Safety Dialog TTS Play:" + stringExtra);
                    TtsFacade.speakWithPriority(stringExtra, Priority.ORDER);
                }
                if (AppUtil.isActivityValid(this.outerActivity)) {
                    AppUtil.showOrderSafetyDialog(this.outerActivity);
                }
            } catch (Exception e_) {
                AppLogger.getInstance().warn("safety dialog action exception to play");
                e_.printStackTrace();
            }
        }
    }
}
