// Stand-in for the business service SDK (outside code, not available here): the contract the app registers
// (provider/DriverInfoProviderImpl) to hand out the signed-in driver.
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DriverInfoProvider {
    boolean isLoggedIn();

    long getDriverId();

    @Nullable
    String getPhone();

    @Nullable
    String getToken();

    @Nullable
    String getName();

    @Nullable
    String getNickName();

    @Nullable
    String getUid();

    @Nullable
    String getAvatarUrl();

    int getRole();

    int getStatus();

    @Nullable
    String getCarNumber();

    @Nullable
    String getCarBrand();

    @Nullable
    String getCarColor();

    @Nullable
    String getCityId();

    long getCityIdAsLong();

    String getCountyId();

    @Nullable
    String getCountryCode();

    @Nullable
    String getAreaCode();

    @NonNull
    PrivacyState getPrivacyState();

    void refresh();

    void clear();

    void showLoginWithFlag(Context context, int flag);

    void showLogin(Context context);

    void setPhone(String cellPhone);

    void showLogout(@Nullable Context context);

    void setAvatarFile(String fileName);

    void removeInfoChangeListener(InfoChangeListener changeListener);

    void showProfile(Context context);

    void updatePhone(String cellPhone);

    void removeDriverInfoChangeListener(DriverInfoChangeListener driverInfoChangeListener);

    void onLoginResult(@Nullable Bundle bundle);

    void setLoginCallback(LoginCallback callback);

    void addInfoChangeListener(InfoChangeListener changeListener);

    void addDriverInfoChangeListener(DriverInfoChangeListener driverInfoChangeListener);

    boolean hasRole(int role);

    interface PrivacyState {
        boolean isEnabled();

        void addListener(Listener listener);

        void removeListener(Listener listener);

        void dispatch(Listener listener);

        interface Listener {
            void onChanged(boolean enabled);
        }
    }

    interface InfoChangeListener {
    }

    interface DriverInfoChangeListener {
    }

    interface LoginCallback {
    }
}
