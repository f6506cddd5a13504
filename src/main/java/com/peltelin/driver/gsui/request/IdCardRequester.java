package com.peltelin.driver.gsui.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class IdCardRequester {
    public IdCardRequester() {
    }

    public void checkIdCardStatus(@NonNull String token, ResponseCallback2<NCheckIdStatusResponse> callback) {
        BackgroundExecutor.getInstance().execute(new IdCardCheckTask(this, token, callback));
    }

    /**
     * Both methods return immediately. LoginTask sends id_card_no as an empty string when
     * StringUtils.isEmpty accepts idCardNo, so the key is always present.
     */
    public void login(@NonNull String token, @Nullable String idCardNo, ResponseCallback2<NLoginResponse> callback) {
        BackgroundExecutor.getInstance().execute(new LoginTask(this,token, idCardNo, callback));
    }
}
