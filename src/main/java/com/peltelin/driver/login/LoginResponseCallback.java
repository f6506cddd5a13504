/*
 * Handles the reply to LoginManager.loginWithCode. On success it stores the login through
 * LoginManager.onLoginSuccess and then tells the caller. Failures go to the caller with code 0,
 * or, when there is no caller, become a toast posted after a random delay.
 */
package com.peltelin.driver.login;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.HandlerUtil;

class LoginResponseCallback implements ResponseCallback2<NLoginResponse> {
    final LoginManager.LoginCallback callback;
    final String did;
    final String phone;
    final boolean showFailureHint;
    final String token;

    final LoginManager owner;

    LoginResponseCallback(LoginManager loginManager, boolean showFailureHint, LoginManager.LoginCallback loginCallback, String did, String token, String phone) {
        this.owner = loginManager;
        this.showFailureHint = showFailureHint;
        this.callback = loginCallback;
        this.did = did;
        this.token = token;
        this.phone = phone;
    }

    @Override
    public void onFailure(String method, NBaseResponse response) {
        // The message is the server's when it has one, otherwise the try-later text when
        // showFailureHint is set, otherwise empty.
        String errmsg = "";
        // With a null response nothing is reported at all, neither a callback nor a toast.
        if (response != null) {
            if (StringUtils.isEmpty(response.getErrMsg())) {
                if (this.showFailureHint) {
                    errmsg = StringUtils.getString(DriverApplication.getInstance(), R.string.login_fail_try_later);
                }
            } else {
                errmsg = response.getErrMsg();
            }
            if (this.callback != null) {
                this.callback.onFailure(0, errmsg);
            } else {
                // The delay is randomInRange over the 6 and 3 second bounds, scaled by 1000.
                HandlerUtil.postDelayed(new ToastRunnable(this, errmsg), AppUtil.randomInRange(LoginManager.MAX_HINT_DELAY_SECONDS, LoginManager.MIN_HINT_DELAY_SECONDS) * 1000);
            }
        }
    }

    @Override
    public void onSuccess(String method, NLoginResponse response) {
        if (response == null) {
            Context context = RawActivity.getTopActivity();
            // Failure is reported only when there is both a caller and a top activity, because the
            // hint text is read from that activity.
            if (!(this.callback == null || context == null)) {
                this.callback.onFailure(0, this.showFailureHint ? context.getString(R.string.login_fail_try_later) : "");
            }
        } else if (response.getErrno() != 0) {
            String errmsg = response.getErrMsg();
            if (this.showFailureHint) {
                // The delayed toast and the callback are independent here, so with the hint flag
                // set and a caller present, both happen.
                HandlerUtil.postDelayed(new LoginFailToastRunnable(this), AppUtil.randomInRange(LoginManager.MAX_HINT_DELAY_SECONDS, LoginManager.MIN_HINT_DELAY_SECONDS) * 1000);
            }
            if (this.callback != null) {
                this.callback.onFailure(0, errmsg);
            }
        } else {
            // Login state is saved before the caller's onSuccess, so the caller already sees the
            // new token and config.
            this.owner.onLoginSuccess(this.did, this.token, this.phone, response, this.showFailureHint);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        }
    }
}
