package com.peltelin.driver.login;

import android.content.Context;

/**
 * The login service LoginManager works through; NewLoginSdkServiceImpl runs it on the login SDK.
 */
interface LoginDelegate {
    void init(Context context);

    void updatePassword(Context context);

    void logout();

    boolean isLoggedIn();

    void startLoginActivity();

    int getDriverRole();

    boolean isDoubleIdentity();

    void setPhoneNumber(String phone);

    void updatePhoneNumber(Context context);

    void clearCache();

    String getLoginActivityClassName();
}
