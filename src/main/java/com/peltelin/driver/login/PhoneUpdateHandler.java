/*
 * Handles LoginListeners.y by logging at debug level and calling AppLifecycleProxy.onCreate with a
 * null Bundle. The password handler instead passes a "login_out_text" message. The no-argument a()
 * does nothing.
 */
package com.peltelin.driver.login;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;

class PhoneUpdateHandler implements LoginListeners.y {
    final NewLoginSdkServiceImpl owner;

    PhoneUpdateHandler(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public void a(Activity activity) {
        AppLogger.getInstance().debug("driver login sdk update phone number success!");
        AppLifecycleProxy.getInstance().onCreate(null);
    }

    public void a() {
    }
}
