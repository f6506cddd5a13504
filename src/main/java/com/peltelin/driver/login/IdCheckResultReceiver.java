/*
 * Listens for the broadcast that ends an ID check. On the first result it unregisters itself
 * through ValidateIdCardActivity and logs whether the intent reports a login result.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * DriverLoginService's receiver for the result of the ID check it started; it hears one result.
 */
class IdCheckResultReceiver extends BroadcastReceiver {
    final DriverLoginService service;

    IdCheckResultReceiver(DriverLoginService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering before anything else means later broadcasts no longer reach this receiver.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        AppLogger.getInstance().info("id card check passed: " + ValidateIdCardActivity.isLoginResult(intent));
    }
}
