// Stand-in for the analytics SDK (outside SDK, not available here): records nothing.
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public final class Omega {
    private Omega() {
    }

    public static void setGetDailingCountryCode(OmegaConfig.IGetDailingCountryCode getter) {
    }

    public static void setCustomLocale(OmegaConfig.ILocale locale) {
    }
}
