package com.peltelin.driver.sdk;

import com.didi.security.wireless.adapter.c;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class SecurityInfoProvider implements c {
    /**
     * getPhone returns the user ID and getUid the phone number, the same mapping PhoneProvider and
     * UidProvider use.
     */
    @Override
    public String getPhone() {
        return DriverSessionProxy.getInstance().getUserId();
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
