/*
 * Supplies live data to the safety component. Each call reads the current latitude, longitude or
 * session area code afresh, with no caching between calls.
 */
package com.peltelin.driver.gsui.base;

import com.didi.safety.god.c_2;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;

class SafetyInfoProvider implements c_2 {

    final DriverApplicationDelegate delegate;

    SafetyInfoProvider(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public double a() {
        return LocationService.getInstance().getLatitude();
    }

    @Override
    public double b() {
        return LocationService.getInstance().getLongitude();
    }

    @Override
    public String c() {
        return DriverSessionProxy.getInstance().getAreaCode();
    }
}
