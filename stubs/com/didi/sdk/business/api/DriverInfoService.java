// Stand-in for the business service SDK's driver profile (outside code, not available here): the phone comes
// from the DriverInfoProvider the app registers; the business line, cooperation mode and car type the SDK
// would keep from its own profile are not known here (null, so requests leave them out).
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class DriverInfoService {

    private final DriverInfoProvider delegate = ServiceLoader.load(DriverInfoProvider.class).get();

    private static final class InstanceHolder {
        static final DriverInfoService INSTANCE = new DriverInfoService();
    }

    private DriverInfoService() {
    }

    public static DriverInfoService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getPhone() {
        return delegate != null ? delegate.getPhone() : null;
    }

    public String getBusinessId() {
        return null;
    }

    public String getCoopMode() {
        return null;
    }

    public String getCarType() {
        return null;
    }
}
