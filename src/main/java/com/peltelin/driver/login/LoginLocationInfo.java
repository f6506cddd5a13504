package com.peltelin.driver.login;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.util.StringUtils;

class LoginLocationInfo implements LoginListeners.n {
    final NewLoginSdkServiceImpl owner;

    LoginLocationInfo(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    public double b() {
        return LocationService.getInstance().getLatitude();
    }

    public double c() {
        return LocationService.getInstance().getLongitude();
    }

    /**
     * A null or empty city id gives 0. Any other value goes through Integer.parseInt, so it must
     * be integer text.
     */
    public int d() {
        return StringUtils.isEmpty(DriverSessionProxy.getInstance().getCityId()) ? 0 : Integer.parseInt(DriverSessionProxy.getInstance().getCityId());
    }

    public String a() {
        return "soso";
    }

    public int e() {
        return 0;
    }
}
