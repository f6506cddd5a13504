/*
 * Sends the process-exit action limited to this package and, on receipt, relays onProcessExit
 * through LifecycleHandler.
 */
package com.peltelin.driver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProcessExitReceiver extends BroadcastReceiver {
    private static final String ACTION_PROCESS_EXIT = "com.peltelin.driver.sdk.intent.action.PROCESS_EXIT";

    public static void sendProcessExit(Context context) {
        final Intent intent = new Intent(ACTION_PROCESS_EXIT).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the application class to implement AppContext, as DriverApplication
        // does; otherwise it throws ClassCastException.
        final AppContext appContext = (AppContext) context.getApplicationContext();
        LifecycleHandler.getInstance().dispatch("onProcessExit", appContext);
    }
}
