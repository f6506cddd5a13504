/*
 * Background task that looks up the system ActivityManager and stores it on the owning
 * LoginManager, keeping the lookup off the calling thread; LoginManager.init schedules it only
 * while that field is still null.
 */
package com.peltelin.driver.login;

import android.app.ActivityManager;
import android.content.Context;

class ActivityManagerLoader implements Runnable {
    final Context context;
    final LoginManager owner;

    ActivityManagerLoader(LoginManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        this.owner.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
