package com.peltelin.driver.login;

import com.peltelin.driver.util.ToastUtil;

class ToastRunnable implements Runnable {
    final String message;

    final LoginResponseCallback owner;

    ToastRunnable(LoginResponseCallback loginResponseCallback, String str) {
        this.owner = loginResponseCallback;
        this.message = str;
    }

    @Override
    public void run() {
        ToastUtil.show(this.message);
    }
}
