/*
 * Answers Swarm's authentication queries from the DriverSessionProxy session. It keeps
 * authentication listeners in a Vector and ignores null listeners. Its LoginStateReceiver is
 * registered by a LoginReceiverRegistrar posted from the constructor, so login broadcasts sent
 * before that task runs are not received.
 */
package com.peltelin.driver.sdk.swarm;

import android.app.Application;
import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.ThreadUtil;
import com.didichuxing.swarm.toolkit.AuthenticationListener;
import com.didichuxing.swarm.toolkit.AuthenticationService;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

import java.util.Vector;

final class SwarmAuthProvider implements AuthenticationService {

    public final static String ACTION_KICK_OFF = "didi.intent.action.KICK_OFF";
    public final static String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";
    public final static String ACTION_LOGIN_SUCCESS = "didi.intent.action.login_success";
    final Vector<AuthenticationListener> listeners = new Vector<>();
    final LocalBroadcastManager broadcastManager;
    /**
     * Created in a field initializer, before the constructor sets broadcastManager. Registration
     * needs that manager, and it is set before the registrar is posted.
     */
    final BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    public SwarmAuthProvider(AppContext sdkContext) {
        Application application = sdkContext.getApplication();
        this.broadcastManager = LocalBroadcastManager.getInstance(application);
        ThreadUtil.post(new LoginReceiverRegistrar(this));
    }

    @Override
    public boolean isLoggedIn() {
        // 传入用户登录状态
        return DriverSessionProxy.getInstance().isLoggedIn();
    }

    @Override
    public String getUserName() {
        // The user name reported to Swarm is the session token from DriverSessionProxy.
        return DriverSessionProxy.getInstance().getToken();
    }

    @Override
    public void addAuthenticationListener(AuthenticationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeAuthenticationListener(AuthenticationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
