package com.peltelin.driver.sdk;

import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class UidProvider implements OmegaConfig.IGetUid {
    @Override
    public String getDidiPassengerUid() {
        // Reports the session uid and logs it on every call.
        Log.i("omegafunck", "uid = " + DriverSessionProxy.getInstance().getUid());
        return DriverSessionProxy.getInstance().getUid();
    }
}
