/*
 * Supplies locale data through LoginListeners.j. b() returns the LanguageManager's current locale,
 * while a() always returns the fixed tag "zh-CN" whatever that locale is.
 */
package com.peltelin.driver.login;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.lang.LanguageManager;

import java.util.Locale;

class LoginLocaleProvider implements LoginListeners.j {
    final NewLoginSdkServiceImpl owner;

    LoginLocaleProvider(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public Locale b() {
        return LanguageManager.getInstance().getLocale();
    }

    public String a() {
        return "zh-CN";
    }
}
