/*
 * Gives lifecycle listeners one view of the application: its identifiers, version data, debug,
 * foreground and process state, and manifest metadata.
 */
package com.peltelin.driver.sdk;

import android.app.ActivityManager;
import android.app.Application;

public interface AppContext {
    Application getApplication();
    String getChannelId();
    String getAppDeviceId();
    String getUuid();
    int getVersionCode();
    String getVersionName();
    boolean isDebuggable();
    boolean isInForeground();
    boolean isCurrentProcess();
    ActivityManager.RunningAppProcessInfo getRunningProcessInfo();

    <T> T getMetaData(String key);
}
