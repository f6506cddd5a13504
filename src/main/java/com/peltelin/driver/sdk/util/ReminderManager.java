/*
 * Stopping a reminder for a reason releases that reason's screen wake in ScreenWakeHelper; a
 * reason with no wake held changes nothing.
 */
package com.peltelin.driver.sdk.util;

/**
 * Ends the reminders raised for a reason; the screen wake of a new order is such a reminder.
 */
public final class ReminderManager {

    private static final ReminderManager INSTANCE = new ReminderManager();

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void stop(int reason) {
        ScreenWakeHelper.getInstance().release(reason);
    }
}
