/*
 * Deferred toast posted by LoginResponseCallback when a login fails and there is no caller; it
 * just shows the message it was built with.
 */
package com.peltelin.driver.login;

import com.peltelin.driver.util.ToastUtil;

class ToastRunnable implements Runnable {
    final String message;

    final LoginResponseCallback owner;

    ToastRunnable(LoginResponseCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(this.message);
    }
}
