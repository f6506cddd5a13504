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

    public void checkIdCardStatus(@NonNull String str, ResponseCallback2<NCheckIdStatusResponse> responseCallback2) {
        BackgroundExecutor.getInstance().execute(new IdCardCheckTask(this, str, responseCallback2));
    }

    /**
     * Both methods return immediately. LoginTask sends id_card_no as an empty string when
     * StringUtils.isEmpty accepts str2, so the key is always present.
     */
    public void login(@NonNull String str, @Nullable String str2, ResponseCallback2<NLoginResponse> responseCallback2) {
        BackgroundExecutor.getInstance().execute(new LoginTask(this,str, str2, responseCallback2));
    }
}
