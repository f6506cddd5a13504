/*
 * Finishes every tracked activity when the local broadcast driver.intent.action.loginOut_success
 * arrives. onCreate registers the shared static receiver with LocalBroadcastManager, so only
 * broadcasts sent through that in-process manager reach it, and it also registers
 * LoginActivityCallbacks for activity events.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

@com.didichuxing.foundation.b.a.a_2(a = ApplicationLifecycleListener.class)
public class DriverLoginApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    /**
     * Weak keys let an activity that has been garbage-collected drop out by itself, so holding it
     * here never keeps a destroyed activity alive.
     */
    static final Map<Activity, Object> activities = new WeakHashMap<>();
    private static final BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            if ("driver.intent.action.loginOut_success".equals(action)) {
                Set<Activity> keys = activities.keySet();
                if (keys == null) {
                    return;
                }

                Iterator<Activity> iterator = keys.iterator();
                if (iterator == null) {
                    return;
                }

                // Each live activity is told to finish; one whose entry was already collected no
                // longer appears in the key set.
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity == null) {
                        continue;
                    }

                    activity.finish();
                }
            }
        }
    };

    @Override
    public void onCreate(AppContext appContext) {
        // 注册loginOut广播接收器
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext.getApplication())
                .registerReceiver(loginOutReceiver, new IntentFilter("driver.intent.action.loginOut_success"));

        appContext.getApplication().registerActivityLifecycleCallbacks(new LoginActivityCallbacks(this));
    }
}
