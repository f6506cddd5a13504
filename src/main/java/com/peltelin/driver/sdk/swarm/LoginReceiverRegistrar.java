/*
 * A Runnable posted by SwarmAuthProvider's constructor. It registers the provider's loginReceiver
 * with the LocalBroadcastManager for the kick-off and login-success actions. The receiver then
 * gets only broadcasts sent through that local manager within this process.
 */
package com.peltelin.driver.sdk.swarm;

import android.content.IntentFilter;

class LoginReceiverRegistrar implements Runnable {

    final SwarmAuthProvider provider;

    LoginReceiverRegistrar(SwarmAuthProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 注册广播接收器，监听登录状态变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SwarmAuthProvider.ACTION_KICK_OFF);
        intentFilter.addAction(SwarmAuthProvider.ACTION_LOGIN_SUCCESS);
        this.provider.broadcastManager.registerReceiver(this.provider.loginReceiver, intentFilter);
    }
}
