package com.peltelin.driver.sdk;

import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class PhoneProvider implements OmegaConfig.IGetPhone {
    @Override
    public String getPhone() {
        // Reports the session phone and logs it on every call.
        Log.i("omegafunck", "phone = " + DriverSessionProxy.getInstance().getPhone());
        return DriverSessionProxy.getInstance().getPhone();
    }
}
