/*
 * Supplies an empty dialling country code on every request.
 */
package com.peltelin.driver.sdk;

import com.didichuxing.omega.sdk.common.OmegaConfig;

final class DailingCountryCodeProvider implements OmegaConfig.IGetDailingCountryCode {
    @Override
    public String getDailingCountryCode() {
        return "";
    }
}
