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

    LoginResponseCallback(LoginManager loginManager, boolean z, LoginManager.LoginCallback loginCallback, String str, String str2, String str3) {
        this.owner = loginManager;
        this.showFailureHint = z;
        this.callback = loginCallback;
        this.did = str;
        this.token = str2;
        this.phone = str3;
    }

    @Override
    public void onFailure(String method, NBaseResponse response) {
        String errmsg = "";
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
                HandlerUtil.postDelayed(new ToastRunnable(this, errmsg), ((long) AppUtil.randomInRange(LoginManager.MAX_HINT_DELAY_SECONDS, LoginManager.MIN_HINT_DELAY_SECONDS)) * 1000);
            }
        }
    }

    @Override
    public void onSuccess(String method, NLoginResponse response) {
        if (response == null) {
            Context mContext = RawActivity.getTopActivity();
            if (!(this.callback == null || mContext == null)) {
                this.callback.onFailure(0, this.showFailureHint ? mContext.getString(R.string.login_fail_try_later) : "");
            }
        } else if (response.getErrno() != 0) {
            String errmsg = response.getErrMsg();
            if (this.showFailureHint) {
                HandlerUtil.postDelayed(new LoginFailToastRunnable(this), ((long) AppUtil.randomInRange(LoginManager.MAX_HINT_DELAY_SECONDS, LoginManager.MIN_HINT_DELAY_SECONDS)) * 1000);
            }
            if (this.callback != null) {
                this.callback.onFailure(0, errmsg);
            }
        } else {
            this.owner.onLoginSuccess(this.did, this.token, this.phone, response, this.showFailureHint);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        }
    }
}
