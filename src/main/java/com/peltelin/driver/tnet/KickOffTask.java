/*
 * Main-thread action for an invalid ticket. It writes a log line, puts the localized
 * ticket-expired text under login_out_text in a Bundle, and passes the Bundle to
 * AppLifecycleProxy.onCreate. One is posted per matching response, so repeated matches run it
 * repeatedly.
 */
package com.peltelin.driver.tnet;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;

class KickOffTask implements Runnable {
    final DriverNetAdapter client;

    KickOffTask(DriverNetAdapter client) {
        this.client = client;
    }

    @Override
    public void run() {
        AppLogger.getInstance().writeLog("KickOff-invalid ticket");
        Bundle kickOutParams = new Bundle();
        kickOutParams.putString("login_out_text", DriverApplication.getInstance().getResources().getString(R.string.driver_sdk_ticket_expired));
        AppLifecycleProxy.getInstance().onCreate(kickOutParams);
    }
}
