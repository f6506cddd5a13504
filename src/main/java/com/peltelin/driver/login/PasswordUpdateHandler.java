/*
 * Handles LoginListeners.t. It logs at info level, then passes AppLifecycleProxy.onCreate a Bundle
 * whose "login_out_text" entry holds the localized password_modify string.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.os.Bundle;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;

class PasswordUpdateHandler implements LoginListeners.t {
    final NewLoginSdkServiceImpl owner;

    PasswordUpdateHandler(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public void a(Activity activity) {
        AppLogger.getInstance().info("driver login sdk update password success!");
        // The text is loaded from the Application's resources obtained through AppContextHolder,
        // not from the passed activity. The no-argument a() below does nothing.
        Bundle bundle = new Bundle();
        bundle.putString("login_out_text", AppContextHolder.getApplication().getResources().getString(R.string.password_modify));
        AppLifecycleProxy.getInstance().onCreate(bundle);
    }

    public void a() {
    }
}
