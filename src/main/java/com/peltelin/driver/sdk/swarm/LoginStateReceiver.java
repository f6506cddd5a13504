/*
 * Broadcast receiver that only logs. For each received action it writes the action, the provider's
 * current isLoggedIn result and the size of its listeners collection. It changes no state and
 * notifies no one.
 */
package com.peltelin.driver.sdk.swarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * SwarmAuthProvider's receiver for the kick-off and login-success broadcasts. Swarm's listeners
 * read the state through isLoggedIn, so the change is only logged here.
 */
class LoginStateReceiver extends BroadcastReceiver {

    final SwarmAuthProvider provider;

    LoginStateReceiver(SwarmAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.getInstance().info("SwarmAuthProvider", intent.getAction()
                + " logged in=" + provider.isLoggedIn() + " listeners=" + provider.listeners.size());
    }
}
