// Stand-in for the device-info collector SDK (outside SDK, not available here): reads the app's own package
// info; before l.a(context) it answers empty values.
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoCollector {
    private PackageInfoCollector() {
    }

    public static String getPackageName() {
        final Context context = l.context;
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName() {
        final PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        final PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        final Context context = l.context;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
