/*
 * Passes the app's online and offline state on to SDK listeners from two sources: broadcasts for
 * online, offline and login success, and callbacks from OnlineStatusManager. Construction
 * registers the broadcast receiver at once but joins OnlineStatusManager only if the driver is
 * already logged in; otherwise the login-success broadcast attaches it later. Queries and
 * online/offline commands go to OnlineStatusManager, and several interface methods return fixed
 * values or do nothing.
 */
package com.peltelin.driver.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LoginStateHelper;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;

import java.util.concurrent.CopyOnWriteArraySet;

@ServiceProvider(value = OnlineStateServiceProvider.class)
public class OnlineStatusServiceProviderImpl extends BroadcastReceiver implements OnlineStateServiceProvider, OnlineStatusManager.OnlineStatusListener {
    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and each dispatch
     * iterates a snapshot, so a listener may remove itself during its callback without disturbing
     * the loop.
     */
    private final CopyOnWriteArraySet<OnlineStateListener> listeners = new CopyOnWriteArraySet<OnlineStateListener>();

    public OnlineStatusServiceProviderImpl() {
        BroadcastUtil.registerReceiver(this, "action_car_status_online", "action_car_status_offline", "com.peltelin.driver.three.ACTION.LOGIN_SUCCEED");
        if (LoginStateHelper.getInstance().isLoggedIn()) {
            OnlineStatusManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each broadcast action maps to one step. The online and offline actions send the intent's
        // extras, which may be null, to every listener, and login success subscribes to
        // OnlineStatusManager.
        switch (action) {
            case "action_car_status_online":
                dispatchOnlineState(false, intent.getExtras());
                break;
            case "action_car_status_offline":
                dispatchOfflineState(false, intent.getExtras());
                break;
            case "com.peltelin.driver.three.ACTION.LOGIN_SUCCEED":
                OnlineStatusManager.getInstance().addListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartOff(boolean server) {
        if (server) {
            dispatchOnlineState(false, null);
        } else {
            notifyStartOffHandlers();
        }
    }

    @Override
    public void onEndOff(boolean server) {
        if (server) {
            dispatchOfflineState(false, null);
        } else {
            notifyEndOffHandlers();
        }
    }

    private void dispatchOnlineState(boolean server, @Nullable Bundle data) {
        for (OnlineStateListener l : listeners) {
            l.onOnlineStateChanged(true, data);
        }
    }

    private void notifyStartOffHandlers() {
        for (OnlineStateListener l : listeners) {
            if (l instanceof StartEndOffListener) {
                ((StartEndOffListener) l).onStartOff(true);
            }
        }
    }

    private void dispatchOfflineState(boolean server, @Nullable Bundle data) {
        for (OnlineStateListener l : listeners) {
            l.onOnlineStateChanged(false, data);
        }
    }

    private void notifyEndOffHandlers() {
        for (OnlineStateListener l : listeners) {
            if (l instanceof StartEndOffListener) {
                ((StartEndOffListener) l).onEndOff(true);
            }
        }
    }

    @Override
    public boolean isOnline() {
        return OnlineStatusManager.getInstance().isOnline();
    }

    @Override
    public boolean isOffline() {
        // Defined as the negation of isOnline, so the two always disagree; isEnding is a separate
        // query and does not affect either.
        return !isOnline();
    }

    @Override
    public boolean isEnding() {
        return OnlineStatusManager.getInstance().isEnding();
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean goOnline() {
        // Returns true once startOnline has been called, whatever OnlineStatusManager then does.
        OnlineStatusManager.getInstance().startOnline();
        return true;
    }

    @NonNull
    @Override
    public OnlineInfo getOnlineInfo() {
        return null;
    }

    @Override
    public boolean requestOffline(OfflineParams extra) {
        OnlineStatusManager.getInstance().stopOnline();
        return true;
    }

    @Override
    public boolean goOffline(boolean b, int i, int i1, boolean b1, boolean b2) {
        // Like requestOffline, this stops through OnlineStatusManager.stopOnline and returns true,
        // whatever arguments it is given.
        OnlineStatusManager.getInstance().stopOnline();
        return true;
    }

    @Override
    public boolean attach(@NonNull Object tag) {
        // attach and detach both report false for any tag.
        return false;
    }

    @Override
    public boolean detach(@NonNull Object tag) {
        return false;
    }

    @Override
    public void addListener(OnlineStateListener l) {
        listeners.add(l);
        // Sticky listeners receive the current state right away.
        if (l instanceof StickyOnlineStateListener) {
            if (isOnline()) {
                l.onOnlineStateChanged(true, null);
            } else {
                l.onOnlineStateChanged(false, null);
            }
        }
    }

    @Override
    public void removeListener(OnlineStateListener l) {
        listeners.remove(l);
    }
}
