/*
 * Long-press handler that, only in a debuggable build, starts the fixed debug intent action
 * limited to this app's package. Returning true consumes the press either way, so no click follows
 * it.
 */
package com.peltelin.driver.gsui.more.settings;

import android.content.Intent;
import android.view.View;

import com.peltelin.driver.sdk.DriverApplication;

class DebugLongClickListener implements View.OnLongClickListener {
    final SettingsActivity activity;

    DebugLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (DriverApplication.getInstance().isDebuggable()) {
            Intent intent = new Intent("com.didi.sdk.onehotpatch.debug");
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        }
        return true;
    }
}
