/*
 * Shows the login failure toast when run. The text comes from the application's resources, so the
 * runnable needs no Activity and can be posted with a delay.
 */
package com.peltelin.driver.login;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.ToastUtil;

/**
 * The delayed "login failed" hint after the server refused a login.
 */
class LoginFailToastRunnable implements Runnable {
    final LoginResponseCallback owner;

    LoginFailToastRunnable(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.show(DriverApplication.getInstance().getString(R.string.login_fail_try_later));
    }
}
