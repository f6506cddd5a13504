/*
 * Receives the ID card status reply for a check started by LoginManager and picks the next login
 * step. A failed or empty reply ends in the caller's failure callback. Status 0 opens
 * ValidateIdCardActivity and waits for its result broadcast. Any other status goes straight to
 * loginWithCode, with IdCheckedLoginCallback wrapping this object.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class LoginIdCheckCallback implements ResponseCallback2<NCheckIdStatusResponse> {
    final LoginManager.LoginCallback callback;
    final String did;
    final String phone;
    final String token;

    final LoginManager owner;

    LoginIdCheckCallback(LoginManager loginManager, LoginManager.LoginCallback loginCallback, String did, String token, String phone) {
        this.owner = loginManager;
        this.callback = loginCallback;
        this.did = did;
        this.token = token;
        this.phone = phone;
    }

    @Override
    public void onFailure(String method, NBaseResponse response) {
        if (this.callback != null) {
            this.callback.onFailure(-1, "Failed to doCheckIdCardStatus");
        }
    }

    @Override
    public void onSuccess(String method, NCheckIdStatusResponse response) {
        // A null reply is handled like a transport failure, which reports code -1.
        if (response == null) {
            onFailure(method, response);
        } else if (response.getErrno() != 0 || response.data == null) {
            this.callback.onFailure(0, response.getErrMsg());
        } else if (response.data.status == 0) {
            ValidateIdCardActivity.registerResultReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes the receiver one-shot, so a later broadcast cannot
                    // call the callback a second time.
                    ValidateIdCardActivity.unregisterResultReceiver(this);
                    if (ValidateIdCardActivity.isLoginResult(intent)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(0, null);
                    }
                }
            });
            // The receiver is registered before this start so the result broadcast is caught; the
            // final true sits in the same position as the foreground flag that DriverLoginService
            // passes.
            ValidateIdCardActivity.start(DriverApplication.getInstance(), did, token, phone, true);
        } else {
            this.owner.loginWithCode(did, token, null, phone, true, new IdCheckedLoginCallback(this));
        }
    }
}
