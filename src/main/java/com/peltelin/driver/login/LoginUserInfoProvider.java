/*
 * Answers LoginListeners.x queries. a(Context) returns the area code held by DriverSessionProxy,
 * and b(Context) always returns null, so its callers receive no value from it.
 */
package com.peltelin.driver.login;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

class LoginUserInfoProvider implements LoginListeners.x {
    final NewLoginSdkServiceImpl owner;

    LoginUserInfoProvider(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public String b(Context context) {
        return null;
    }

    public String a(Context context) {
        return DriverSessionProxy.getInstance().getAreaCode();
    }
}
