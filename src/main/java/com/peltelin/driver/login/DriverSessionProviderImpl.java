/*
 * Answers DriverSessionProvider calls by reading the login state kept in AppConfig, ConfigStore,
 * CityIdUtil, DriverApplication and LoginManager on every call. Nothing is cached here, so a value
 * changed in those stores shows on the next call.
 */
package com.peltelin.driver.login;

import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.DialogInfo;
import com.peltelin.driver.sdk.app.DriverInfo;
import com.peltelin.driver.sdk.app.DriverSessionProvider;
import com.peltelin.driver.sdk.util.CityIdUtil;

/**
 * The session as login stored it (AppConfig, ConfigStore), given out under the names the callers
 * of DriverSessionProxy read: getPhone is the phone number, getUid and getDriverId the
 * driver id, getToken and getTicket the login ticket, getChannelId the channel, getCityId and
 * getAreaCode the id of the city the driver is in.
 */
@com.didichuxing.foundation.b.a.a_2(a = DriverSessionProvider.class)
public class DriverSessionProviderImpl implements DriverSessionProvider {

    @Override
    public int getAppVersionCode() {
        return DriverApplication.getInstance().getVersionCode();
    }

    @Override
    public String getAreaCode() {
        return CityIdUtil.getInstance().getCityId();
    }

    @Override
    public String getTicket() {
        return AppConfig.getInstance().getToken();
    }

    @Override
    public String getCityId() {
        return CityIdUtil.getInstance().getCityId();
    }

    @Override
    public String getCompanyName() {
        // An empty string when no company was stored.
        return ConfigStore.getInstance().getString("company", "");
    }

    /** Login stores no dialog details. */
    @Override
    public DialogInfo getDialogInfo() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return DriverApplication.getInstance().getAppDeviceId();
    }

    @Override
    public long getLoginTime() {
        return AppConfig.getInstance().getLoginTime();
    }

    @Override
    public String getChannelId() {
        return DriverApplication.getInstance().getChannelId();
    }

    @Override
    public String getUid() {
        // getUid and getDriverId read the same AppConfig value, so they always agree.
        return AppConfig.getInstance().getDriverId();
    }

    @Override
    public String getPhone() {
        return AppConfig.getInstance().getPhone();
    }

    @Override
    public String getToken() {
        return AppConfig.getInstance().getToken();
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public void setSessionToken(String token) {
        // Writes into the AppConfig token that getToken and getTicket read, so both return the new
        // token from then on.
        AppConfig.getInstance().setToken(token);
    }

    @Override
    public boolean isVerified() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public String getDriverId() {
        return AppConfig.getInstance().getDriverId();
    }

    @Override
    public DriverInfo getDriverInfo() {
        // A logged-out driver gets null, so callers must check. A logged-in driver gets the car
        // level and the stored city name, which is an empty string when none was stored.
        if (!isLoggedIn()) {
            return null;
        }
        ConfigStore store = ConfigStore.getInstance();
        return new DriverInfo(store.getCarLevel(), store.getString("driver_city_name", ""));
    }
}
