/*
 * Answers driver-identity queries from AppConfig and CityIdUtil, and reports null or zero for
 * fields it does not track, such as nickname, avatar, car details, county, country and area codes,
 * role and status. Login state comes only from the stored token. Every setter, listener
 * registration and UI action (login, logout, profile) is an empty method, so calling them has no
 * effect. The one stateful part is the privacy-state registry, which keeps listeners and reads the
 * privacy flag from AppConfig on each query.
 */
package com.peltelin.driver.provider;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ServiceProvider(value = DriverInfoProvider.class)
public class DriverInfoProviderImpl implements DriverInfoProvider {

    private static final String LOG_TAG = "DriverInfoStorage -> ";



    /**
     * There is one registry per provider instance, so listeners added here are reached only
     * through this provider's getPrivacyState.
     */
    private final PrivacyState privacyState = new PrivacyStateRegistry();


    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-empty token; a null or "" token from AppConfig counts as logged
        // out.
        return !StringUtils.isEmpty(getToken());
    }

    @Override
    public long getDriverId() {
        // A null or empty id gives 0. Otherwise the stored string is parsed, so "1024" gives 1024,
        // while a non-numeric value makes parseLong throw NumberFormatException out of this
        // method.
        return StringUtils.isEmpty(AppConfig.getInstance().getDriverId()) ? 0L : Long.parseLong(AppConfig.getInstance().getDriverId());
    }

    @Nullable
    @Override
    public String getPhone() {
        return AppConfig.getInstance().getPhone();
    }

    @Nullable
    @Override
    public String getToken() {
        return AppConfig.getInstance().getToken();
    }

    @Nullable
    @Override
    public String getName() {
        return AppConfig.getInstance().getName();
    }

    @Nullable
    @Override
    public String getNickName() {
        return null;
    }

    @Nullable
    @Override
    public String getUid() {
        return AppConfig.getInstance().getUid();
    }

    @Nullable
    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public int getRole() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Nullable
    @Override
    public String getCarNumber() {
        return null;
    }

    @Nullable
    @Override
    public String getCarBrand() {
        return null;
    }

    @Nullable
    @Override
    public String getCarColor() {
        return null;
    }

    @Nullable
    @Override
    public String getCityId() {
        return CityIdUtil.getInstance().getCityId();
    }

    @Nullable
    @Override
    public long getCityIdAsLong() {
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric ids, and
            // each of these maps to 0; "52" yields 52.
            return Long.parseLong(CityIdUtil.getInstance().getCityId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getCountyId() {
        return null;
    }

    @Nullable
    @Override
    public String getCountryCode() {
        return null;
    }

    @Nullable
    @Override
    public String getAreaCode() {
        return null;
    }

    @NonNull
    @Override
    public PrivacyState getPrivacyState() {
        return privacyState;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void showLoginWithFlag(Context context, int flag) {
    }

    @Override
    public void showLogin(Context context) {
    }

    @Override
    public void setPhone(String cellPhone) {
    }

    @Override
    public void showLogout(@Nullable Context context) {
    }

    @Override
    public void setAvatarFile(String fileName) {

    }

    @Override
    public void removeInfoChangeListener(InfoChangeListener changeListener) {

    }

    @Override
    public void showProfile(Context context) {

    }

    @Override
    public void updatePhone(String cellPhone) {
    }

    @Override
    public void removeDriverInfoChangeListener(DriverInfoChangeListener driverInfoChangeListener) {

    }

    @Override
    public void onLoginResult(@Nullable Bundle bundle) {
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
    }

    @Override
    public void addInfoChangeListener(InfoChangeListener changeListener) {
    }

    @Override
    public void addDriverInfoChangeListener(DriverInfoChangeListener driverInfoChangeListener) {
    }

    @Override
    public boolean hasRole(int role) {
        return false;
    }

    /**
     * Keeps privacy listeners in a concurrent set and pushes the current AppConfig privacy flag to
     * them on demand. It never stores the flag itself, so each call sees the latest config value.
     */
    private static class PrivacyStateRegistry implements PrivacyState {

        /**
         * A set backed by ConcurrentHashMap. Each listener is stored only once, a null listener is
         * rejected with NullPointerException, and iteration does not throw when listeners are
         * added or removed during a dispatch.
         */
        private Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

        @Override
        public boolean isEnabled() {
            return AppConfig.getInstance().isPrivacyEnabled();
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void dispatch(Listener listener) {
            notifyListeners(AppConfig.getInstance().isPrivacyEnabled(), listener);
        }

        private void notifyListeners(boolean enable, Listener listener) {
            // The passed listener is notified first, then every registered one. A listener that is
            // both passed in and registered receives onChanged twice with the same value.
            listener.onChanged(enable);
            for (Listener l : listeners) {
                l.onChanged(enable);
            }
        }
    }
}
