/*
 * Turns each connection-state code reported by the push SDK into an Android broadcast with the
 * CONNECTION_STATE_CHANGE action, carrying the code as the int extra "code". The broadcast goes
 * only to this app's own package. Any exception while building or sending it is written to
 * AppLogger, so it is not thrown back to the caller of the listener.
 */
package com.peltelin.driver.sdk.push;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.didi.sdk.tpush.ConnectionStateListener;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;

class ConnectionStateBroadcaster implements ConnectionStateListener {

    final ApplicationLifecycleListenerImpl lifecycleImpl;

    ConnectionStateBroadcaster(ApplicationLifecycleListenerImpl impl) {
        this.lifecycleImpl = impl;
    }

    @Override
    public void onConnectionStateChanged(int code) {
        broadcastConnectionState(code);
    }

    private void broadcastConnectionState(int state) {
        try {
            Application application = DriverApplication.getInstance();
            Intent intent = new Intent();
            intent.setAction("com.peltelin.driver.sdk.push.intent.action.CONNECTION_STATE_CHANGE");
            intent.setPackage(application.getPackageName());
            intent.putExtra("code", state);
            application.sendBroadcast(intent);
        } catch (Exception e) {
            AppLogger.getInstance().log(Log.getStackTraceString(e));
        }
    }
}
