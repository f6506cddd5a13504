/*
 * Implements LoginListeners.q. The two-argument a() opens MainActivity and records a daily login
 * on the owning service, while the no-argument a() does nothing.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Intent;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.gsui.main.MainActivity;

class LoginSuccessHandler implements LoginListeners.q {
    final NewLoginSdkServiceImpl owner;

    LoginSuccessHandler(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public void a() {
    }

    /**
     * Clears LoginManager's login-activity-started flag before starting MainActivity from the
     * given activity, then calls owner.logDailyLogin().
     */
    public void a(Activity activity, String driverToken) {
        LoginManager.getInstance().setLoginActivityStarted(false);
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        owner.logDailyLogin();
    }
}
