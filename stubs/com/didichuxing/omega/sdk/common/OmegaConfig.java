// Stand-in for the analytics SDK's settings (outside SDK, not available here).
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {
    public static final String SDK_VERSION = "0";

    private OmegaConfig() {
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface IGetDailingCountryCode {
        String getDailingCountryCode();
    }

    public interface ILocale {
        String getLocale();
    }
}
