/*
 * Completes a login handed over through an intent. On success it clears the loading indicator,
 * shows the already-logged-in hint, sets driver_role to 0 and replaces the current activity with
 * MainActivity. On failure it clears the indicator and calls AppLifecycleProxy.onStop.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Intent;

import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.util.LoadingHelper;

class LoginSuccessCallback implements LoginManager.LoginCallback {
    final Activity activity;
    final String phone;

    final LoginManager owner;

    LoginSuccessCallback(LoginManager loginManager, String phone, Activity activity) {
        this.owner = loginManager;
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LoadingHelper.getInstance().dismiss();
        this.owner.showAlreadyLoggedInHint(this.phone);
        // Overwrites the driver_role that onLoginSuccess stored from the delegate.
        ConfigStore.getInstance().put("driver_role", 0);
        Intent intent = new Intent(AppContextHolder.getApplication(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        LoadingHelper.getInstance().dismiss();
        AppLifecycleProxy.getInstance().onStop();
    }
}
