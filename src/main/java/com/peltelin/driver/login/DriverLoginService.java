/*
 * Adapts the app lifecycle listener interface to LoginManager. It reports login state, turns
 * creation into a logout followed by a return to the login screen, and maps attach and detach to
 * password and phone-number updates. setForeground instead launches ID card validation for the
 * current session.
 */
package com.peltelin.driver.login;

import android.content.Context;
import android.os.Bundle;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleListener;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.log.AppLogger;

@com.didichuxing.foundation.b.a.a_2(a = AppLifecycleListener.class)
public class DriverLoginService implements AppLifecycleListener {
    @Override
    public boolean isActive() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppLogger.getInstance().info("========driver login out!=======");
        LoginManager.getInstance().logout(bundle);
        // onStop starts the login activity and then finishes every RawActivity, so after logout
        // only the login screen is left.
        onStop();
    }

    @Override
    public void onAttach(Context context) {
        LoginManager.getInstance().updatePassword(context);
    }

    @Override
    public void onDetach(Context context) {
        LoginManager.getInstance().updatePhoneNumber(context);
    }

    @Override
    public void onStart() {
        LoginManager.getInstance().startLoginActivity();
    }

    @Override
    public void onStop() {
        onStart();
        RawActivity.finishAllActivities();
    }

    @Override
    public void setForeground(boolean foreground) {
        // The receiver is registered before the activity starts so its result broadcast is not
        // missed; uid, ticket and phone come from the current session.
        ValidateIdCardActivity.registerResultReceiver(new IdCheckResultReceiver(this));
        ValidateIdCardActivity.start(DriverApplication.getInstance(), DriverSessionProxy.getInstance().getUid(), DriverSessionProxy.getInstance().getTicket(), DriverSessionProxy.getInstance().getPhone(), foreground);
    }

    @Override
    public void onSaveState(Bundle bundle) {
    }
}
