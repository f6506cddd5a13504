/*
 * Contract supplying the driver's session: identity and login state, tokens and related ids,
 * DialogInfo and DriverInfo objects, and one mutator, setSessionToken.
 */
package com.peltelin.driver.sdk.app;

@com.didichuxing.foundation.b.a.b
public interface DriverSessionProvider {
    int getAppVersionCode();

    String getAreaCode();

    String getTicket();

    String getCityId();

    String getCompanyName();

    DialogInfo getDialogInfo();

    String getDeviceId();

    long getLoginTime();

    String getChannelId();

    String getUid();

    String getPhone();

    String getToken();

    boolean isLoggedIn();

    void setSessionToken(String token);

    boolean isVerified();

    String getDriverId();

    DriverInfo getDriverInfo();
}
