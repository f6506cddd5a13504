/*
 * Callback passed by switchWindow when turning the switch on: a() marks the button selected, and
 * b() leaves it as it is. Both track the switch only when trackResult is true, as on clicks but
 * not in onStart.
 */
package com.peltelin.driver.gsui.more.settings;

import android.app.Activity;

import com.didi.sdk.business.api.s;

class WindowSwitchCallback implements s.a_2 {
    final SettingsActivity activity;
    final boolean trackResult;

    WindowSwitchCallback(SettingsActivity activity, boolean trackResult) {
        this.activity = activity;
        this.trackResult = trackResult;
    }

    @Override
    public void a(Activity at) {
        activity.windowSwitchButton.setSelected(true);
        if (trackResult) {
            activity.trackWindowSwitch();
        }
    }

    @Override
    public void b(Activity at) {
        if (trackResult) {
            activity.trackWindowSwitch();
        }
    }
}
