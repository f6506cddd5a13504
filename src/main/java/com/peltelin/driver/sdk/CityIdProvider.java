package com.peltelin.driver.sdk;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class CityIdProvider implements OmegaConfig.IGetCityId {
    @Override
    public int getCityId() {
        // The city id must parse as an int. Null or non-numeric gives 0, where
        // ThirdPartySdkInitializer uses -1.
        try {
            return Integer.parseInt(DriverSessionProxy.getInstance().getCityId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
