/*
 * Adapts LoginManager.LoginCallback results onto a LoginListeners.l target. onSuccess calls the
 * target's no-argument a(), and onFailure passes the code and message to a(int, String). Both do
 * nothing when no target was supplied.
 */
package com.peltelin.driver.login;

import com.didi.unifylogin.listener.LoginListeners;

class LoginCallbackAdapter implements LoginManager.LoginCallback {
    final LoginListeners.l callback;
    final LoginListeners.LoginInterceptor owner;

    LoginCallbackAdapter(LoginListeners.LoginInterceptor ownerService, LoginListeners.l unifyCallback) {
        this.owner = ownerService;
        this.callback = unifyCallback;
    }

    public void onSuccess() {
        if (this.callback != null) {
            this.callback.a();
        }
    }

    public void onFailure(int errorCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.a(errorCode, errorMessage);
        }
    }
}
