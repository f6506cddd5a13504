package com.peltelin.driver.sdk;

import com.didi.security.wireless.adapter.c;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class SecurityInfoProvider implements c {
    /**
     * getPhone returns the session phone and getUid the session uid (the driver id), as PhoneProvider
     * and UidProvider do.
     */
    @Override
    public String getPhone() {
        return DriverSessionProxy.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        return DriverSessionProxy.getInstance().getUid();
    }

    @Override
    public String getTicket() {
        return DriverSessionProxy.getInstance().getToken();
    }

    @Override
    public void onInit(int status) {
    }
}
