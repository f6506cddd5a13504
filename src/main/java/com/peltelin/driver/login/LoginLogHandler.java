/*
 * Sends every message given to a(String) to AppLogger at debug level, without filtering or
 * reformatting it.
 */
package com.peltelin.driver.login;

import com.peltelin.driver.sdk.log.AppLogger;

class LoginLogHandler implements com.didi.unifylogin.base.b.a_2 {
    final NewLoginSdkServiceImpl owner;

    LoginLogHandler(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public void a(String msg) {
        AppLogger.getInstance().debug(msg);
    }
}
