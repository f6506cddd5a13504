/*
 * Keeps at most one AssistAlarmController registered against the application context, held in a
 * static field. Registering always cancels first, so repeated calls replace the controller rather
 * than stacking registrations; cancelling unregisters it and clears the field.
 */
package com.peltelin.driver.assistant;

import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.sdk.push.tencent.control.AssistAlarmController;

public class AssistantAlarm {

    public static final String DAY_INFO_ACTION = "action.get2.dayinfo";
    private static AssistAlarmController alarm;

    public static void registerAssistAlarm() {
        AppLogger.getInstance().logInfo("AssistantReceiver::registAssistAlarm");
        // Unregisters any earlier controller before a new one is made, so two register calls in a
        // row still leave a single registration.
        cancelAssistAlarm();
        alarm = new AssistAlarmController();
        alarm.register(AppContextHolder.getApplication());
    }

    public static void cancelAssistAlarm() {
        AppLogger.getInstance().logInfo("AssistantReceiver::cancelAssistAlarm");
        if (alarm != null) {
            alarm.unregister(AppContextHolder.getApplication());
            alarm = null;
        }
    }

    public static void clearAssistAlarm() {
        cancelAssistAlarm();
    }
}
