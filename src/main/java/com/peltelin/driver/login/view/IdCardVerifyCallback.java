/*
 * Receives the LoginManager.loginWithCode result for ValidateIdCardActivity, then hides its
 * progress and reports the outcome on that screen.
 */
package com.peltelin.driver.login.view;

import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.util.ToastUtil;

class IdCardVerifyCallback implements LoginManager.LoginCallback {
    final ValidateIdCardActivity activity;
    final boolean isForLogin;

    IdCardVerifyCallback(ValidateIdCardActivity activity, boolean isForLogin) {
        this.activity = activity;
        this.isForLogin = isForLogin;
    }

    @Override
    public void onSuccess() {
        this.activity.hideProgress();
        this.activity.sendResultBroadcast(true);
        // Outside the login flow the screen closes itself after broadcasting success. In the login
        // flow it stays open.
        if (!this.isForLogin) {
            this.activity.finish();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // Clearing the field first fires IdCardTextWatcher, which resets the font size and button
        // state before the error toast appears.
        this.activity.idNumberInput.setText("");
        this.activity.hideProgress();
        ToastUtil.show(message);
    }
}
