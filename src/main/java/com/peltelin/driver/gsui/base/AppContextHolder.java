/*
 * Static access to the process-wide Application and its debuggable flag; both are read from the
 * DriverApplication singleton on every call.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

public final class AppContextHolder {

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }

    public static boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    private AppContextHolder() {

    }
}
