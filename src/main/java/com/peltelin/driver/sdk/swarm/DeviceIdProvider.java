/*
 * Adapter from DeviceIdService to AppContext: each getDeviceId call reads the current value from
 * the context and returns it unchanged.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.DeviceIdService;
import com.peltelin.driver.sdk.AppContext;

/**
 * Gives Swarm the device ID, read from AppContext on every call rather than cached.
 */
final class DeviceIdProvider implements DeviceIdService {

    private final AppContext sdkContext;

    public DeviceIdProvider(AppContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public String getDeviceId() {
        // 设备 ID
        return sdkContext.getAppDeviceId();
    }
}
