/*
 * A stateless singleton that reads the launch intent from the PackageManager.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;
import android.content.Intent;

/**
 * Where the app starts: the launch intent of its package.
 */
public final class AppRouter {

    private static final AppRouter INSTANCE = new AppRouter();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    private AppRouter() {
    }

    public Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Never returns null. A package without a launcher entry gets an empty Intent that names
        // no target.
        return intent != null ? intent : new Intent();
    }
}
